package com.bfy.adlibrary.impl;

/**
 * Stand-in for the maker's ad library: what a reward video reports.
 */
public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean success);

    void onCloseRewardVideo(boolean success);

    void onGetReward(boolean success, int i, String s, int i1, String s1);

    void onErrorRewardVideo(boolean success, String msg, int type, boolean isFillAd);
}
