package h.b.a.a;

import android.content.res.Resources;

/**
 * Stand-in for an obfuscated size helper: dp to pixels.
 */
public class n_2 {
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
