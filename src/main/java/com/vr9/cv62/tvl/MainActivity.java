/*
 * Hosts the Home, Check and General fragments in one container. All three are added once, and
 * showTab hides them all, shows one and colours its label. Tab taps, event bus messages and
 * activity results drive the screen; results are passed on to the Home fragment.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.CheckFragment;
import com.vr9.cv62.tvl.fragment.GeneralFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;

/**
 * The main screen: the Home, Check and General tabs.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tv_tab_home)
    public TextView tv_tab_home;
    @BindView(R.id.tv_tab_check)
    public TextView tv_tab_check;
    @BindView(R.id.tv_tab_general)
    public TextView tv_tab_general;

    public HomeFragment homeFragment;
    public CheckFragment checkFragment;
    public GeneralFragment generalFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        homeFragment = new HomeFragment();
        checkFragment = new CheckFragment();
        generalFragment = new GeneralFragment();
        // commitNow adds the fragments at once, so the showTab call right after finds them
        // attached.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, homeFragment)
                .add(R.id.fl_content, checkFragment)
                .add(R.id.fl_content, generalFragment)
                .commitNow();
        showTab(homeFragment);
        addClick(new int[]{R.id.tv_tab_home, R.id.tv_tab_check, R.id.tv_tab_general}, v -> {
            if (v.getId() == R.id.tv_tab_home) {
                showTab(homeFragment);
            } else if (v.getId() == R.id.tv_tab_check) {
                showTab(checkFragment);
            } else {
                showTab(generalFragment);
            }
        });
        // Event 5 (a suspicious device, or the check button of the results) opens the Check tab.
        createEventBus(message -> {
            // Event 1 closes the main screen, as it closes the guide.
            if (message.getMessage() == 1) {
                finish();
            } else if (message.getMessage() == 5) {
                showTab(checkFragment);
            }
        });
    }

    public final void showTab(Fragment tab) {
        // Hiding all three before showing the target leaves exactly one visible, whatever was
        // shown before; allowing state loss lets an event-bus switch run even after the activity
        // has saved its state.
        getSupportFragmentManager().beginTransaction()
                .hide(homeFragment).hide(checkFragment).hide(generalFragment).show(tab)
                .commitNowAllowingStateLoss();
        // Each label is compared with the shown fragment, so only that tab gets the selected
        // colour.
        tv_tab_home.setTextColor(tabColor(tab == homeFragment));
        tv_tab_check.setTextColor(tabColor(tab == checkFragment));
        tv_tab_general.setTextColor(tabColor(tab == generalFragment));
    }

    public final int tabColor(boolean selected) {
        return ContextCompat.getColor(this, selected ? R.color.color_4d53e0_100 : R.color.color_999999_100);
    }

    /**
     * The results screen is started from this activity, so its result (120: scan again) is handed
     * on to the Home tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment gets the request and result codes unchanged and must pick out its own.
        homeFragment.onActivityResult(requestCode, resultCode, data);
    }
}
