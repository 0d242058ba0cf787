/*
 * Shows a splash ad in a full-screen container and closes itself when the ad's skip callback
 * fires; App opens it when the app comes back to the foreground. If App has not finished its
 * config setup, it finishes at once without showing anything. The back button does nothing here.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.view.splash.SplashDirtyView;

import app.common.AdManager;
import app.common.SplashSkipListener;

public class SplashAdActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    public FrameLayout container;
    @BindView(R.id.splashDirtyView)
    public SplashDirtyView splashDirtyView;

    public final void showSplashAd() {
        AdManager.showSplashAd(this, container, true, new SplashSkipListener() {
            @Override
            public void skipNextPager() {
                SplashAdActivity.this.finish();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!App.getInstance().initialized) {  // 未初始化时直接关闭
            finish();
            return;
        }
        splashDirtyView.show();
        showSplashAd();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void onBackPressed() {
    }
}
