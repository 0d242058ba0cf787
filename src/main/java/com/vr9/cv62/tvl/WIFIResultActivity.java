/*
 * Shows the result of a device scan kept in ScanConfig. It sorts the scanned devices, sizes a
 * RecyclerView to fit every row, and fills three counters. Whether ads are on decides which device
 * list and which counters appear, and whether an ad panel replaces the list after three seconds.
 * Ads are on only when the ad state is on, the review state is off and the stored is_show_ad flag
 * is set. Taps on back, check and restart finish with different outcomes, and the view-details tap
 * opens a reward video. Static helpers at the end let outside code change adShown, reach the
 * adapter and re-run the list sizing.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.WifiResultCallback;
import app.adapter.DeviceListAdapter;
import app.common.AdManager;
import app.common.AppUtil;
import app.common.EventReporter;
import app.common.ScanConfig;

public class WIFIResultActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_notice)
    public TextView tv_notice;
    @BindView(R.id.tv_un_know)
    public TextView tv_un_know;
    @BindView(R.id.tv_safe)
    public TextView tv_safe;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.rtl_restart)
    public RelativeLayout rtl_restart;
    @BindView(R.id.tv_restart)
    public TextView tv_restart;
    @BindView(R.id.csl_ad)
    public ConstraintLayout csl_ad;
    @BindView(R.id.tv_to_see)
    public TextView tv_to_see;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    /**
     * Created in initView with the adShown value of that moment, so it stays null until then.
     */
    public DeviceListAdapter adapter = null;
    /**
     * True only when the ad state is on, the review state is off and is_show_ad is true; it picks
     * the list, the counters and the row count.
     */
    public boolean adShown;

    /**
     * Started for a result with request code 120; a restart tap answers with result code 120 too,
     * so the caller can tell that exit from the others, which set no result.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, WIFIResultActivity.class);
        activity.startActivityForResult(intent, 120);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_w_i_f_i_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (PreferenceUtil.getBoolean("newUser",false)) {
            EventReporter.report(this, "008-1.30600.0-new4", "type","检测完成");
        }
        setStatusHeight(iv_screen);
        // The same three-part test is repeated further down, so both places must change together.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            if (PreferenceUtil.getBoolean("is_show_ad", false)) {
                adShown = true;
            } else {
                adShown = false;
            }
        } else {
            adShown = false;
        }
        // The sort must run before updateRecyclerLayout and before the adapter is created, so both
        // see the sorted list.
        ScanConfig.scannedDevices = AppUtil.sortDevices(ScanConfig.scannedDevices);
        updateRecyclerLayout();
        adapter = new DeviceListAdapter(this, adShown);
        recyclerview.setAdapter(adapter);

        // With ads on, the counters show the done, pending and error counts instead of the
        // caution, unknown and danger counts.
        if (adShown) {
            tv_notice.setText("" + ScanConfig.doneCount);
            tv_un_know.setText("" + ScanConfig.pendingCount);
            tv_safe.setText("" + ScanConfig.errorCount);
        } else {
            tv_notice.setText("" + ScanConfig.cautionCount);
            tv_un_know.setText("" + ScanConfig.unknownCount);
            tv_safe.setText("" + ScanConfig.dangerCount);
        }

        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            if (PreferenceUtil.getBoolean("is_show_ad", false)) {
                // 延迟3秒后显示广告区域
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                csl_ad.setVisibility(View.VISIBLE);
                                recyclerview.setVisibility(View.GONE);
                                rtl_restart.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 3000L);
            } else {
                csl_ad.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                rtl_restart.setVisibility(View.VISIBLE);
            }
            // In the ad branch, the drawables on tv_to_see are removed only when getTenseCity is
            // false; in the else branch they are always removed.
            if (!BFYConfig.getTenseCity()) {
                tv_to_see.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            tv_to_see.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            csl_ad.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            rtl_restart.setVisibility(View.VISIBLE);
        }
        // Each total is a fixed base plus a stored preference that defaults to 0, so with nothing
        // stored the text reads 71345 and 183387376.
        tv_tips.setText("累计发现" + (71345 + PreferenceUtil.getInt("number",0)) + "个摄像头\n已保护" + (183387376 + PreferenceUtil.getInt("number2",0)) + "次用户隐私");
        addClickListeners();
    }

    public final void updateRecyclerLayout() {
        // Height is the row count times SizeUtils.dp2px(47f). With adShown it counts allDevices,
        // otherwise scannedDevices, so 3 scanned devices give 3 × SizeUtils.dp2px(47f).
        int height = (adShown ? ScanConfig.allDevices.size() : ScanConfig.scannedDevices.size()) * SizeUtils.dp2px(47f);
        // The cast assumes the RecyclerView's parent is a ConstraintLayout; any other parent would
        // throw ClassCastException here.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) recyclerview.getLayoutParams();
        lp.height = height;
        recyclerview.setLayoutParams(lp);
        // A new vertical layout manager is set on every call, including each re-run through
        // refreshRecycler.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
    }

    @SuppressLint("NonConstantResourceId")
    public final void addClickListeners() {
        addClick(new int[]{R.id.iv_back, R.id.tv_check, R.id.rtl_restart, R.id.rtl_to_see}, v -> {
            // Rapid repeat taps are dropped before any branch runs.
            if (isFastClick()) return;
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_check:
                    // Posts event code 5 before closing, while iv_back closes with no event.
                    postEventBus(5);
                    finish();
                    break;
                case R.id.rtl_restart:
                    setResult(120);
                    finish();
                    break;
                case R.id.rtl_to_see:
                    // Only this branch keeps the screen open; what happens after the video is left
                    // to the WifiResultCallback.
                    AdManager.showRewardVideo(this, "广告后立即查看详情", true, new WifiResultCallback(this));
                    break;
            }
        });
    }

    /**
     * Returns the value it stored but does not re-size the list; call refreshRecycler afterwards
     * so the height follows the new row source.
     */
    public static boolean setAdShown(WIFIResultActivity activity, boolean adShown) {
        activity.adShown = adShown;
        return adShown;
    }

    public static DeviceListAdapter getAdapter(WIFIResultActivity activity) {
        return activity.adapter;
    }

    /**
     * Re-sizes the list from the current adShown; for example, after setAdShown sets it true, the
     * height counts allDevices instead of scannedDevices.
     */
    public static void refreshRecycler(WIFIResultActivity activity) {
        activity.updateRecyclerLayout();
    }

}
