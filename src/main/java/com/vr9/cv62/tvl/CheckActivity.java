/*
 * Shows the name of the spot whose index comes in the "position" extra. Finish records the index
 * in the "check" preference and posts event 3 before closing; back only closes.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.ScanConfig;

/**
 * The check of one spot; finishing it marks the spot as checked.
 */
public class CheckActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_name)
    public TextView tv_name;

    public int position;

    public static void startActivity(Activity activity, int position) {
        activity.startActivity(new Intent(activity, CheckActivity.class).putExtra("position", position));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_check;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // Defaults to 0 without the extra; the index must lie inside ScanConfig.applianceNames.
        position = getIntent().getIntExtra("position", 0);
        tv_name.setText(ScanConfig.applianceNames[position]);
        addClick(new int[]{R.id.iv_back, R.id.tv_finish}, v -> {
            if (isFastClick()) return;
            if (v.getId() == R.id.tv_finish) {
                finishCheck();
            }
            // Reached by both buttons, after finishCheck when finish was tapped.
            finish();
        });
    }

    /**
     * Adds the spot's digit to "check" once, and tells the list (event 3).
     */
    public final void finishCheck() {
        String check = PreferenceUtil.getString("check", "");
        // The record is a string of digits, e.g. "03" after spots 0 and 3; finishing spot 3 again
        // finds "3" and writes nothing.
        if (!check.contains(String.valueOf(position))) {
            PreferenceUtil.put("check", check + position);
        }
        postEventBus(3);
    }
}
