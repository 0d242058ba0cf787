package h.f.a;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for an obfuscated status bar helper: a transparent status bar with dark icons over the
 * content.
 */
public class h_2 {
    public static void b(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
