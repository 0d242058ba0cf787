package app.common;

import android.content.Context;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

/**
 * Hands an analytics event, with optional key and value pairs, to the analytics service.
 */
public class EventReporter {
    public static void report(Context context, String eventId, String... keyValues) {
        StringBuilder event = new StringBuilder(eventId);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            event.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        JAnalyticsInterface.onEvent(context, event.toString());
    }
}
