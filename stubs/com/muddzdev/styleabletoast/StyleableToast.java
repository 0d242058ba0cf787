package com.muddzdev.styleabletoast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for StyleableToast: makeText(...) makes the toast and show() shows it; the system
 * draws it, so the style is not applied.
 */
public class StyleableToast {
    public final Toast toast;

    public StyleableToast(Toast toast) {
        this.toast = toast;
    }

    public static StyleableToast makeText(Context context, String text, int length, int style) {
        return new StyleableToast(Toast.makeText(context, text, length));
    }

    public void show() {
        toast.show();
    }
}
