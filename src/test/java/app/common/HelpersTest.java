/*
 * Robolectric tests that pin down AppUtil and DisplayUtil: vendor classification and brand names,
 * device sorting, generated ids and MAC strings, date formatting, location and notification
 * settings, toasts, and centred rectangles. Tests writing static ScanConfig fields or the default
 * time zone set what they read first, and the zone is restored afterwards.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.provider.Settings;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import app.display.DisplayUtil;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Joins each scanned device as mac=name/type, space-separated and trimmed, e.g. "b=Xiaomi/安全
     * c=未知/未知".
     */
    public static String types() {
        StringBuilder types = new StringBuilder();
        for (DeviceBean device : ScanConfig.scannedDevices) {
            types.append(device.getMac()).append('=').append(device.getName()).append('/').append(device.getType()).append(' ');
        }
        return types.toString().trim();
    }

    @Test
    public void vendorsAreClassifiedAndNamedInMatchOrder() {
        // The static list and counter outlive each test, so they are reset before classifyDevice
        // appends to them.
        ScanConfig.scannedDevices = new ArrayList<>();
        ScanConfig.unknownCount = 0;
        // True means the device was judged 安全 or 未知, false 可疑; case matters, as "Vivo" is 可疑 while
        // "vivo Mobile" is 安全 named VIVO.
        assertFalse(AppUtil.classifyDevice("a", "OPPO error"));
        assertTrue(AppUtil.classifyDevice("b", "Xiaomi Communications Co Ltd"));
        assertTrue(AppUtil.classifyDevice("c", "China Mobile Communications Corporation"));
        assertFalse(AppUtil.classifyDevice("d", "Oppo"));
        assertFalse(AppUtil.classifyDevice("e", "Vivo"));
        assertTrue(AppUtil.classifyDevice("f", "vivo Mobile"));
        assertFalse(AppUtil.classifyDevice("g", "Hangzhou Hikvision Digital Technology"));
        assertEquals("a=可疑/可疑 b=Xiaomi/安全 c=未知/未知 d=可疑/可疑 e=可疑/可疑 f=VIVO/安全 g=可疑/可疑", types());
        // Only the China Mobile entry is 未知, so the counter ends at 1.
        assertEquals(1, ScanConfig.unknownCount);

        // getBrandName is a separate mapping and need not agree with classifyDevice: it gives
        // "vivo" for "Vivo" and Xiaomi for the China Mobile name.
        assertEquals("未知", AppUtil.getBrandName("OPPO error"));
        assertEquals("Xiaomi", AppUtil.getBrandName("Xiaomi Communications Co Ltd"));
        assertEquals("Xiaomi", AppUtil.getBrandName("China Mobile Communications Corporation"));
        assertEquals("vivo", AppUtil.getBrandName("Vivo"));
        assertEquals("HUAWEI", AppUtil.getBrandName("Huawei Device"));
        assertEquals("未知", AppUtil.getBrandName("Hangzhou Hikvision Digital Technology"));
    }

    @Test
    public void devicesSortSuspiciousUnknownSafeKeepingTheirOrder() {
        ScanConfig.scannedDevices = new ArrayList<>();
        ArrayList<DeviceBean> input = new ArrayList<>();
        for (String[] device : new String[][]{{"1", "安全"}, {"2", "可疑"}, {"3", "未知"}, {"4", "可疑"}, {"5", "其他"}, {"6", "安全"}}) {
            DeviceBean bean = new DeviceBean();
            bean.setMac(device[0]);
            bean.setType(device[1]);
            input.add(bean);
        }
        // While scannedDevices is empty the sort returns an empty list even for this input, so the
        // field is set before the real check.
        assertTrue(AppUtil.sortDevices(input).isEmpty());
        ScanConfig.scannedDevices = input;
        StringBuilder order = new StringBuilder();
        for (DeviceBean bean : AppUtil.sortDevices(input)) order.append(bean.getMac());
        // Expected: 可疑 2 and 4, then 未知 3, then 安全 1 and 6, each group in input order; type 其他 (5)
        // is left out.
        assertEquals("24316", order.toString());
    }

    @Test
    public void idsAndAddressesAreMadeAsStated() {
        String id = AppUtil.getOrCreateUserGameId();
        assertTrue(id.matches("user\\d{1,4}a\\d{1,3}\\d\\.\\d+E12"));
        // Repeated calls and the "userGameId" preference must give the first id, so it is made
        // once and reused.
        assertEquals(id, AppUtil.getOrCreateUserGameId());
        assertEquals(id, PreferenceUtil.getString("userGameId", ""));
        for (int i = 0; i < 50; i++) {
            assertTrue(AppUtil.randomMacAddress().matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
        }
        TimeZone zone = TimeZone.getDefault();
        // The zone is pinned to GMT+8, where this timestamp is local midnight of the expected day
        // (16:00 the day before in UTC); finally restores it for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("2021-03-01", AppUtil.formatDate(1614528000000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void settingsAndToastsReachTheSystem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric lets the test write LOCATION_MODE; high accuracy must count as enabled and
        // off as disabled.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        assertTrue(AppUtil.isLocationEnabled(activity));
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        assertFalse(AppUtil.isLocationEnabled(activity));

        AppUtil.openLocationSettings(activity);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Must start a settings intent for a result carrying the package under both extras plus
        // the app uid, and set "banAd" to true.
        AppUtil.openNotificationSettings(activity);
        Intent notifications = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notifications.getAction());
        assertEquals(activity.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals(activity.getPackageName(), notifications.getStringExtra("app_package"));
        assertEquals(activity.getApplicationInfo().uid, notifications.getIntExtra("app_uid", -1));
        assertTrue(PreferenceUtil.getBoolean("banAd", false));

        AppUtil.showToast(activity, "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRectIsCentredAcrossThePortraitScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The default Robolectric screen is 320×470 px in portrait, so a 100×50 rect is centred
        // across: left (320−100)/2 = 110, top 0.
        int[] size = DisplayUtil.getScreenSize(activity);
        assertEquals("[320, 470]", Arrays.toString(size));
        assertTrue(DisplayUtil.isPortrait(activity));
        assertEquals(new Rect(110, 0, 210, 50), DisplayUtil.getCenteredRect(activity, 100, 50));
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void inLandscapeTheWidthIsCentredDownTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(DisplayUtil.isPortrait(activity));
        // At mdpi 1920×1080 px, the 600 runs down the screen: top (1080−600)/2 = 240, bottom 840,
        // with 400 from the left edge.
        assertEquals(new Rect(0, 240, 400, 840), DisplayUtil.getCenteredRect(activity, 600, 400));
    }
}
