package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

/**
 * Stand-in for the maker's SDK configuration: the application, and the remote parameters that
 * BFYRequest.getParams stores.
 */
public class BFYConfig {
    public static Application app;
    public static String channel;

    public static void setApp(Application application) {
        app = application;
    }

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channelName, Application application) {
        app = application;
        channel = channelName;
    }

    /** The stored remote parameters. */
    public static SharedPreferences params() {
        return app.getSharedPreferences("bfy_params", Context.MODE_PRIVATE);
    }

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return params().getString(key, defaultValue);
    }

    public static String getAdServer() {
        return getOtherParamsForKey("adServer", "");
    }

    /** Whether reward ads show their marks: the parameter tenseCity is "1". */
    public static boolean getTenseCity() {
        return getOtherParamsForKey("tenseCity", "0").equals("1");
    }

    /** The time stamp of the last successful parameter fetch. */
    public static String getLastUpdateTime() {
        return PreferenceUtil.getString("lastUpdateTime", "0");
    }
}
