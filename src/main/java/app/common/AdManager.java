/*
 * Shows rewarded-video and splash ads through the ad library, and covers rewarded-video loading
 * with a blocking overlay. showRewardVideo returns early when the activity is finishing or there
 * is no network, and grants the reward at once when ads are off. Otherwise it shows the overlay,
 * starts a 6-second countdown and then requests the ad. The static timer, rewardStatus and
 * loadingLayer are shared between that countdown and the ad callbacks. A shown ad resets the
 * status, cancels the countdown and closes the overlay, while an expired countdown grants or
 * refuses the reward depending on rewardStatus. Each new call replaces the stored timer and
 * overlay.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;
import com.vr9.cv62.tvl.R;

import per.goweii.anylayer.AnyLayer;

/**
 * 全局激励视频、开屏广告和加载浮层管理。
 */
public class AdManager {
    /**
     * 计时器
     */
    public static CountDownTimer timer;
    /**
     * 激励视频加载状态
     */
    public static int rewardStatus = 0;
    /**
     * 当前加载浮层，用于超时后关闭。
     */
    public static AnyLayer loadingLayer;

    /**
     * 获取激励加载状态
     */
    public static int getRewardStatus() {
        return rewardStatus;
    }

    /**
     * 获取定时器
     */
    public static CountDownTimer getTimer() {
        return timer;
    }

    /**
     * 设置激励加载状态
     */
    public static int setRewardStatus(int status) {
        // Returns the value it stored, so callers can assign and test it in one expression.
        rewardStatus = status;
        return status;
    }

    /**
     * Closes only the overlay from the latest showLoading call, and does nothing before the first
     * one; the field keeps its reference after dismissal.
     */
    public static void dismissLoading() {
        if (loadingLayer != null) loadingLayer.dismiss();
    }

    /**
     * The listener gets onRewardVideoShown when the ad appears and onRewardVideoClosed when the
     * reward is granted, which can happen without an ad (review or ads off), after the ad closes,
     * or on a countdown timeout whose status matches.
     */
    public static void showRewardVideo(Activity activity, String text, boolean isGame, RewardVideoListener listener) {
        // Returns without calling the listener, so the caller gets no callback at all for a
        // finishing activity.
        if (activity.isFinishing()) return;
        // In review state or with ads switched off, the reward is granted straight away and no
        // overlay or countdown is created.
        if (BFYMethod.isReviewState() || !BFYMethod.isShowAdState()) {
            listener.onRewardVideoClosed();
            return;
        }
        // Without a network only a toast is shown; neither listener method runs.
        if (!isNetworkAvailable(activity)) {
            AppUtil.showToast(activity, "网络未连接，请连接网络！");
            return;
        }
        // The overlay must exist before the countdown, because both the countdown's onFinish and
        // the shown-ad callback dismiss it.
        showLoading(activity, text);

        // 6000 ms total with 1000 ms ticks: onFinish runs about six seconds later unless
        // onShowRewardVideo cancels the timer first.
        timer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                dismissLoading();
                try {
                    // The expected status is 1 for games and 2 otherwise. For example, with isGame
                    // true and rewardStatus 1, the timeout resets the status to 0 and grants the
                    // reward. Any other status shows a failure toast and leaves the status at 1.
                    if (getRewardStatus() == (isGame ? 1 : 2)) {//激励继续
                        setRewardStatus(0);
                        listener.onRewardVideoClosed();
                    } else { //激励失败
                        AppUtil.showToast(activity, "加载失败，请重试！");
                        setRewardStatus(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //启动计时器
        timer.start();
        // Usage events are reported only while the newUser preference is true.
        if (PreferenceUtil.getBoolean("newUser", false)) {//新用户
            EventReporter.report(activity, "002-1.30600.0-new2");
        }
        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean success) {
                // banAd stays true while the ad is on screen and is set back to false in
                // onCloseRewardVideo.
                PreferenceUtil.put("banAd", true);
                listener.onRewardVideoShown();
                // The cleanup is posted to the UI thread because it cancels the timer and
                // dismisses a view.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setRewardStatus(0);
                        if (getTimer() != null) {
                            // Cancelling prevents onFinish, so a shown ad is never also treated as
                            // a timeout success or failure.
                            getTimer().cancel();
                        }
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onCloseRewardVideo(boolean success) {
                if (PreferenceUtil.getBoolean("newUser", false)) {//新用户
                    EventReporter.report(activity, "003-1.30600.0-new3");
                }
                PreferenceUtil.put("banAd", false);
                //视频播放完毕，下发奖励
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRewardStatus(0);
                        listener.onRewardVideoClosed();
                    }
                }, 100);
            }

            // Reward and error callbacks do nothing. After an error, the countdown's onFinish
            // decides the outcome.
            @Override
            public void onGetReward(boolean success, int i, String s, int i1, String s1) {

            }

            @Override
            public void onErrorRewardVideo(boolean success, String msg, int type, boolean isFillAd) {

            }
        });
    }

    /**
     * Only skipNextPager reaches the listener, so the caller moves on only when the ad library
     * reports that the splash is done. Show reports a new-user event, and click and error are
     * ignored. The splash mode comes from the remote splashAd parameter, defaulting to "one".
     */
    public static void showSplashAd(Activity activity, ViewGroup splashView, boolean isReg, SplashSkipListener listener) {
        if (activity.isFinishing()) return;
        if (PreferenceUtil.getBoolean("newUser", false)) {//新用户
            EventReporter.report(activity, "004-1.30600.0-new4");
        }
        BFYAdMethod.showSplashAd(activity, splashView,
                BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson", ""),
                isReg, BFYConfig.getOtherParamsForKey("splashAd", "one"), new SplashAdCallBack() {
                    @Override
                    public void OnShow(boolean b) {
                        if (PreferenceUtil.getBoolean("newUser", false)) {//新用户
                            EventReporter.report(activity, "005-1.30600.0-new5");
                        }
                    }

                    @Override
                    public void OnClick() {

                    }

                    @Override
                    public void skipNextPager() {
                        listener.skipNextPager();
                    }

                    @Override
                    public void OnError(boolean b, String s, int i) {

                    }
                });
    }

    /**
     * A null context or no active network gives false; otherwise the result is the active
     * network's isAvailable flag.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * Outside taps and the back key cannot close the overlay, so dismissLoading is the only way to
     * remove it.
     */
    public static void showLoading(Context mContext, String text) {
        loadingLayer = AnyLayer.with(mContext)
                .contentView(R.layout.dialog_loading)// 设置内容视图
                .cancelableOnTouchOutside(false)//设置外部不可点击
                .cancelableOnClickKeyBack(false)//设置返回键不可关闭
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_bg))// 设置指定背景色
                .bindData(layer -> {
                    TextView tv_text = layer.getView(R.id.tv_text);
                    // text must be non-null. An empty string keeps the label defined in the
                    // layout.
                    if (!text.equals("")) {
                        tv_text.setText(text);
                    }
                    ImageView iv = layer.getView(R.id.ivLoading);//绑定内容数据
                    // Rotates the icon about its own centre, one full turn per second, restarting
                    // forever until the overlay is dismissed.
                    RotateAnimation r = new RotateAnimation(0f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    r.setDuration(1000);//动画时间
                    r.setInterpolator(new LinearInterpolator());//设置动画效果
                    r.setRepeatCount(Animation.INFINITE);//执行次数
                    r.setRepeatMode(Animation.RESTART);//循环
                    iv.startAnimation(r);//让iv播放动画
                });
        loadingLayer.show();
    }
}
