/*
 * Displays the "url" extra as plain text in tv_url and finishes when back is tapped.
 */
package com.vr9.cv62.tvl.push.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Shows the address it is given (extra "url").
 */
public class BrowserUrlActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_browser_url;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_url)).setText(getIntent().getStringExtra("url"));
        // Back is the only control; it finishes the activity.
        addClick(new int[]{R.id.iv_back}, v -> finish());
    }
}
