package h.m.a;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Stand-in for an obfuscated notch helper over the platform's display cutout.
 */
public class b {
    public interface a {
        void a(c info);
    }

    public static final b instance = new b();

    public static b b() {
        return instance;
    }

    /** Lets the window lay out into the notch area. */
    public void a(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /** Answers, once the window is laid out, whether it has a notch and where. */
    public void a(Activity activity, a callback) {
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            c info = new c();
            WindowInsets insets = decor.getRootWindowInsets();
            DisplayCutout cutout = Build.VERSION.SDK_INT >= 28 && insets != null ? insets.getDisplayCutout() : null;
            info.a = cutout != null;
            info.b = cutout != null ? cutout.getBoundingRects() : new ArrayList<>();
            callback.a(info);
        });
    }
}
