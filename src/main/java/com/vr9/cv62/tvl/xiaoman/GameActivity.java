/*
 * Adds XiaoMan's game view to the fl_game container, built for the App instance's channel and the
 * place id stored under "mPlaceId"; back finishes the activity.
 */
package com.vr9.cv62.tvl.xiaoman;

import android.os.Bundle;
import android.view.ViewGroup;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bx.xmsdk.XMSdk;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * XiaoMan's page for the stored place (mPlaceId).
 */
public class GameActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_game;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewGroup fl_game = findViewById(R.id.fl_game);
        // Read at creation, so a newly stored place id applies the next time the page opens.
        fl_game.addView(XMSdk.gameView(this, App.getInstance().channel, PreferenceUtil.getString("mPlaceId", "")));
        addClick(new int[]{R.id.iv_back}, v -> finish());
    }
}
