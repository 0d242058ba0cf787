package com.muddzdev.styleabletoast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for StyleableToast: a(...) makes the toast and i() shows it; the system draws it, so
 * the style is not applied.
 */
public class StyleableToast {
    public final Toast toast;

    public StyleableToast(Toast toast) {
        this.toast = toast;
    }

    public static StyleableToast a(Context context, String text, int length, int style) {
        return new StyleableToast(Toast.makeText(context, text, length));
    }

    public void i() {
        toast.show();
    }
}
