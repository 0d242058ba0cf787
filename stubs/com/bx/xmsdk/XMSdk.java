package com.bx.xmsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bx.xmsdk.bean.MaterialBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for XiaoMan's ad SDK: once initialised it holds one material of its own (a placeholder
 * image in stubs/assets), it keeps the exposures and clicks reported to it, and its page is a plain
 * panel that names the place.
 */
public class XMSdk {
    public static final List<String> reports = new ArrayList<>();
    public static List<MaterialBean> materials = new ArrayList<>();

    public static void init(Application application, String appKey, String appSecret) {
        Log.i("XMSdk", "init " + appKey);
        MaterialBean material = new MaterialBean();
        material.placeId = "1001";
        material.placeMaterialId = "2001";
        material.materialId = "3001";
        material.materialPath = "file:///android_asset/xm_material.png";
        materials = Collections.singletonList(material);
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
