package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.bx.xmsdk.XMSdk;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.utils.wifi.WiFiManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What the tests do as a user would: open screens, tap, answer the permission dialog. */
public class Screens {
    /** The main screen of a fresh application (each test has one; the Wi-Fi singleton and XiaoMan's materials are per process). */
    public static MainActivity main() {
        return mainController().get();
    }

    /** The same, with the controller that can close it. */
    public static ActivityController<MainActivity> mainController() {
        WiFiManager.instance = null;
        XMSdk.materials = new ArrayList<>();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Opens the screen that the last one started, checking that it is of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap; the screens drop taps within 500 ms of the last one, so the window is reset first. */
    public static void tap(View view) {
        BaseActivity.lastClickTime = 0;
        BaseFragment.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Answers the system's permission dialog of the last request. */
    public static void answerPermission(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false); // as the system's answer does
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // the system's permission dialog, started before any screen that the answer opens
        if (shadowOf(activity).peekNextStartedActivity() != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(shadowOf(activity).peekNextStartedActivity().getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        if (shadowOf(activity).peekNextStartedActivityForResult() != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(shadowOf(activity).peekNextStartedActivityForResult().intent.getAction())) {
            shadowOf(activity).getNextStartedActivityForResult();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 20 s of real time. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Points the parameter stand-in at a file with these lines. */
    public static void params(String... lines) throws IOException {
        File file = File.createTempFile("params", ".properties");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(String.join("\n", lines));
        }
        System.setProperty("bfy.params", file.getPath());
    }
}
