package com.bx.xmsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XiaoMan's ad SDK: it keeps the exposures and clicks reported to it, and its page is
 * a plain panel that names the place.
 */
public class XMSdk {
    public static final List<String> reports = new ArrayList<>();

    public static void init(Application application, String appKey, String appSecret) {
        Log.i("XMSdk", "init " + appKey);
    }

    public static void exposure(String userId, String placeId, String placeMaterialId, String materialId) {
        reports.add("exposure " + placeId + " " + materialId);
    }

    public static void click(String userId, String placeId, String placeMaterialId, String materialId) {
        reports.add("click " + placeId + " " + materialId);
    }

    /** The page of a place for a user. */
    public static View gameView(Context context, String userId, String placeId) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText("小满互动\n广告位 " + placeId);
        return page;
    }
}
