/*
 * Reacts to a reward video closing on the Wi-Fi result screen. It clears the ad-shown flag and
 * swaps the ad panel for the result list with fresh counts from ScanConfig. It also stores
 * is_show_ad as false.
 */
package app;

import android.view.View;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.WIFIResultActivity;

import app.common.RewardVideoListener;
import app.common.ScanConfig;

public class WifiResultCallback implements RewardVideoListener {
    public final WIFIResultActivity activity;

    public WifiResultCallback(WIFIResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardVideoShown() {

    }

    @Override
    public void onRewardVideoClosed() {
        // A finishing activity gets no view updates, and the stored flag is left unchanged.
        if (activity.isFinishing()) return;
        WIFIResultActivity.setAdShown(activity, false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.postEventBus(7);
                activity.tv_notice.setText(ScanConfig.cautionCount + "");
                activity.tv_un_know.setText(ScanConfig.unknownCount + "");
                activity.tv_safe.setText(ScanConfig.dangerCount + "");
                activity.csl_ad.setVisibility(View.GONE);
                activity.recyclerview.setVisibility(View.VISIBLE);
                activity.rtl_restart.setVisibility(View.VISIBLE);
                WIFIResultActivity.refreshRecycler(activity);
                WIFIResultActivity.getAdapter(activity).resetMode();
            }
        });
        // Runs on the calling thread, so the preference may be written before the posted UI block
        // executes.
        PreferenceUtil.put("is_show_ad", false);
    }
}
