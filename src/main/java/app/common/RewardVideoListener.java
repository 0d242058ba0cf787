/*
 * Reward callbacks: one when the ad appears, one when the reward is granted.
 */
package app.common;

public interface RewardVideoListener {
    void onRewardVideoShown();

    void onRewardVideoClosed();
}
