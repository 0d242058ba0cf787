/*
 * When a reward video closes, switches off the lock of the spot at the CheckView's index, hides
 * that view's lock overlay and opens the spot's guide; nothing happens when the video is shown.
 */
package app.callback;

import android.content.Context;
import android.view.View;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.GuideMainActivity;
import com.vr9.cv62.tvl.view.CheckView;

import app.common.RewardVideoListener;

/**
 * The reward of a locked spot: unlocks it for good and opens its guide.
 */
public class CheckAdCallback implements RewardVideoListener {
    public final CheckView checkView;
    public final Context context;

    public CheckAdCallback(CheckView checkView, Context context) {
        this.checkView = checkView;
        this.context = context;
    }

    @Override
    public void onRewardVideoShown() {

    }

    @Override
    public void onRewardVideoClosed() {
        int index = CheckView.getIndex(checkView);
        // The key carries the index, e.g. index 4 writes "ad_view4" as false.
        PreferenceUtil.put("ad_view" + index, false);
        checkView.adView.setVisibility(View.GONE);
        GuideMainActivity.startActivity(context, index);
    }
}
