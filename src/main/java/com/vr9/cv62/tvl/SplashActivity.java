package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.AppUtil;

/**
 * The launcher screen: on the first start it stores the version and starts the SDKs, then fetches
 * the remote parameters and opens the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (PreferenceUtil.getString("app_version", "").equals("")) {
            PreferenceUtil.put("app_version", AppUtil.getAppVersionName(this));
            App.getInstance().initSdks();
        }
        AppUtil.fetchRemoteParams(success -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
