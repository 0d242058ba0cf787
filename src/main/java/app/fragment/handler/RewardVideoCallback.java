/*
 * Reacts to rewarded-video events for a GeneralFragment by showing a toast when the ad appears and
 * another when the reward is granted.
 */
package app.fragment.handler;

import com.vr9.cv62.tvl.fragment.GeneralFragment;

import app.common.AppUtil;
import app.common.RewardVideoListener;

/**
 * 奖励视频回调。
 */
public class RewardVideoCallback implements RewardVideoListener {
    private final GeneralFragment fragment;

    public RewardVideoCallback(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRewardVideoShown() {
        AppUtil.showToast(fragment.requireContext(), "激励视频展示");
    }

    @Override
    public void onRewardVideoClosed() {
        // This also runs when the reward is granted without an ad, such as in review state or on a
        // countdown timeout.
        AppUtil.showToast(fragment.requireContext(), "获得奖励");
    }
}
