package com.vr9.cv62.tvl.view.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The cover of the splash screen, hidden until show().
 */
public class SplashDirtyView extends FrameLayout {
    public SplashDirtyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
