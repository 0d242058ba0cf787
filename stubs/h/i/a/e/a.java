package h.i.a.e;

import android.app.Activity;

/**
 * Stand-in for an obfuscated touch-effects library's per-screen set-up; it applies no effect.
 */
public class a {
    public static void a(Activity activity) {
    }
}
