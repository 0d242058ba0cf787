package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JAnalytics service, which is not served: it keeps the events it is given.
 */
public class JAnalyticsInterface {
    public static final List<String> events = new ArrayList<>();

    public static void init(Context context) {
        Log.i("JAnalytics", "init");
    }

    public static void onEvent(Context context, String event) {
        events.add(event);
    }
}
