package com.bfy.adlibrary;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

/**
 * Stand-in for the maker's ad library; it shows no real ad. Once initAd has run, a reward video
 * reports shown after a second's loading and closed 15 s later, as one watched to its end; a
 * splash ad shows a plain panel, reports shown, and skip 3 s later. Before initAd there is no ad:
 * a reward video never shows, and a splash ad reports an error and skip.
 */
public class BFYAdMethod {
    public static boolean initialized;
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void initAd(Application application, String appName, boolean debug, String adIdsJson, boolean agreed) {
        initialized = true;
    }

    public static void showRewardVideoAd(Activity activity, boolean isReward, String adServer, String adJson, RewardVideoAdCallBack callBack) {
        if (!initialized) {
            return;
        }
        handler.postDelayed(() -> callBack.onShowRewardVideo(true), 1000);
        handler.postDelayed(() -> callBack.onCloseRewardVideo(true), 16000);
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson,
                                    boolean isReg, String mode, SplashAdCallBack callBack) {
        if (!initialized) {
            handler.post(() -> {
                callBack.OnError(false, "ad library not initialised", 0);
                callBack.skipNextPager();
            });
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("开屏广告");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x4d, 0x53, 0xe0));
        ad.setGravity(Gravity.CENTER);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(() -> callBack.OnShow(true));
        handler.postDelayed(callBack::skipNextPager, 3000);
    }
}
