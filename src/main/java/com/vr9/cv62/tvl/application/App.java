/*
 * Sets up the application and tracks when it moves between foreground and background. onCreate
 * stores the singleton and hands the app to BFYConfig, then stops early in any process whose name
 * is not the package name. In the main process it loads the config, sets initialized, starts the
 * analytics, push, crash and ad SDKs only if an app_version preference is already stored, and
 * registers the lifecycle callbacks. The callbacks count started activities. Going from zero to
 * one after a background spell may open SplashAdActivity, and dropping to zero marks the app as in
 * background, records lastActionTime and may start the keep-alive.
 */
package com.vr9.cv62.tvl.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.bx.xmsdk.XMSdk;
import com.tencent.bugly.crashreport.CrashReport;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.SplashAdActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import h.i.a.a;
import h.i.a.h.d_2;
import app.common.AppUtil;
import app.unlock.KeepAliveStarter;

public class App extends Application {
    public static App instance;

    public static boolean isBackground(App app) { return app.background; }

    public static boolean setBackground(App app, boolean background) { return app.background = background; }

    /**
     * Post-increment returns the count from before the change; the callers here ignore that value.
     */
    public static int incrementActivityCount(App app) { return app.activityCount++; }

    public static int decrementActivityCount(App app) { return app.activityCount--; }

    public static int getActivityCount(App app) { return app.activityCount; }

    /**
     * Any non-zero value stops the foreground splash ad from being opened.
     */
    public static int pendingAdCount = 0;
    public static boolean debugFlag = false;
    static {
        a.b(d_2.SCALE).a("ALL").a( d_2.NONE);
    }
    public int activityCount = 0;

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        BFYConfig.setApp(this);

        // An empty name from getCurrentProcessName also fails this check, so channel, initialized
        // and lifecycle tracking stay unset in that case too.
        if (!getCurrentProcessName().equals(getPackageName())) return;
        channel = AppUtil.getOrCreateUserGameId();
        initConfig();

        // The SDKs are skipped when app_version is missing or empty.
        if (!PreferenceUtil.getString("app_version", "").equals(""))
            initSdks();
        registerLifecycleCallbacks();
    }

    public void initSdks() {
        JAnalyticsInterface.init(instance);
        JPushInterface.init(instance);

        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false);
        // 初始化广告sdk
        BFYAdMethod.initAd(instance, AppUtils.getAppName() + "_android", true, AppUtil.getAdIdsJson(), true);
        if (xmSdkEnabled)
            XMSdk.init(getInstance(), "YOUR_XM_APP_KEY", "YOUR_XM_APP_SECRET");
    }

    public boolean background = false;

    public final void registerLifecycleCallbacks() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) { }
            @Override
            public void onActivityStarted(@NonNull final Activity started) {
                incrementActivityCount(App.this);
                // Only the step to exactly one started activity after being in background counts
                // as coming back; moving between activities keeps the count above zero.
                if (getActivityCount(App.this) == 1 && isBackground(App.this)) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入前台");
                    setBackground(App.this, false);
                    KeepAliveStarter.startKeepAlive(started, "intoApp");
                    if (!initialized) { // 未初始化完毕之前不响应 回到前台的动作
                        return;
                    }
                    // lastActionTime was set when the app went to background, so coming back 500
                    // ms later returns early, while coming back after 1000 ms stores the new time
                    // and goes on.
                    if (isThrottled(App.this, 700)) { // 700毫秒内不重复触发
                         return;
                    }
                    if (pendingAdCount != 0) return;
                    if (PreferenceUtil.getBoolean("banAd", false)) { // 跳过本次开屏广告并清除标记
                        PreferenceUtil.put("banAd", false);
                    } else {
                        // The ad opens only from a BaseActivity that is not a splash, browser or
                        // splash-ad screen, with the ad state on and the review state off; the
                        // delayed task skips the ad if that activity is already finishing.
                        if (!(started instanceof SplashActivity)
                                && !(started instanceof BrowserUrlActivity)
                                && !(started instanceof SplashAdActivity)
                                && !BFYMethod.isReviewState()
                                && BFYMethod.isShowAdState()
                                && (started instanceof BaseActivity))
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!started.isFinishing())
                                        started.startActivity(new Intent(started, SplashAdActivity.class));
                                }
                            }, 100);
                    }
                }
            }
            @Override public void onActivityResumed(@NonNull Activity activity) { }
            @Override public void onActivityPaused(@NonNull Activity activity) { }
            @Override public void onActivityStopped(@NonNull Activity activity) {
                App.decrementActivityCount(App.this);
                // Using <= 0 also catches a count pushed below zero by stops that had no matching
                // start.
                if (getActivityCount(App.this) <= 0 && !isBackground(App.this)) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入后台");
                    setBackground(App.this, true);
                    // This time is what the throttle check compares against on the next return to
                    // the foreground.
                    setLastActionTime(App.this, System.currentTimeMillis());
                    if (!PreferenceUtil.getBoolean("banService", false)) {
                        KeepAliveStarter.startKeepAlive(activity, "start");
                    }
                    // banService blocks just one keep-alive start, since it is cleared every time
                    // the app goes to background.
                    PreferenceUtil.put("banService", false);
                }
            }
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }
            @Override public void onActivityDestroyed(@NonNull Activity activity) { }

        });
    }
    public long lastActionTime = 0;
    /**
     * Returns true when fewer than minDuration ms have passed since lastActionTime and leaves the
     * time unchanged; otherwise it stores the current time and returns false. For example, with a
     * stored time of 1000, a current time of 1500 and minDuration 700, it returns true.
     */
    public final boolean isRecentlyTriggered(int minDuration) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastActionTime < minDuration) return true;
        lastActionTime = currentTime;
        return false;
    }
    /**
     * Finds this pid among the running processes; if none matches, it returns an empty name.
     */
    public final String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }

        return processName;
    }

    /**
     * Set only by initConfig; both SplashAdActivity and the foreground callback check it before
     * doing anything ad-related.
     */
    public boolean initialized = false;
    public boolean xmSdkEnabled = true;
    public String channel;

    public final void initConfig() {
        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(),
                "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET",
                AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "huawei", instance);
        initialized = true;
    }

    public static boolean isThrottled(App app, int minDuration) {
        return app.isRecentlyTriggered(minDuration);
    }

    public static long setLastActionTime(App app, long lastActionTime) { return app.lastActionTime = lastActionTime; }
}
