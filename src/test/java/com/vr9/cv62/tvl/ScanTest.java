/*
 * Runs the Wi-Fi device scan against the test JVM's real network namespace. A veth link with fixed
 * neighbour entries stands in for the local network, and MacLookupServer runs on port 18077. The
 * main screen's start button asks for permission and starts a scan. HomeFragment collects MAC
 * addresses, looks each one up, and fills the static ScanConfig.scannedDevices. The scan ends by
 * starting WIFIResultActivity for a result, whose rows lead back to the Check tab or restart the
 * scan. tapStart, awaitResults, row and text are the shared steps. scannedDevices is static, so
 * tests that call scan parts directly reset it first.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.Screens.answerPermission;
import static com.vr9.cv62.tvl.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.common.AppUtil;
import app.common.ScanConfig;
import lookup.MacLookupServer;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /** The test JVM's own network namespace: a Wi-Fi-like link with three devices, and the lookup service. */
    @BeforeClass
    public static void network() throws Exception {
        sh("ip link add v0 type veth peer name v1 && ip addr add 10.77.0.1/24 dev v0 && ip link set v0 up && ip link set v1 up"
                + " && ip neigh add 10.77.0.5 lladdr 28:6c:07:11:22:33 dev v0 nud permanent"
                + " && ip neigh add 10.77.0.6 lladdr c0:56:e3:44:55:66 dev v0 nud permanent"
                + " && ip neigh add 10.77.0.7 lladdr 02:00:5e:00:00:07 dev v0 nud permanent"
                + " && ip neigh add 10.77.0.8 dev v0 nud incomplete || ip link show v0");
        // The lookup server is started once for the whole class.
        MacLookupServer.start(18077);
    }

    public static void sh(String command) throws IOException, InterruptedException {
        // inheritIO sends the command's output to the test log, and a non-zero exit code fails the
        // class setup.
        Process process = new ProcessBuilder("sh", "-c", command).inheritIO().start();
        assertEquals(0, process.waitFor());
    }

    /** Start, grant location; the scanning view shows. */
    public static void tapStart(MainActivity main) {
        tap(main, R.id.tv_start);
        answerPermission(main, true);
        // The scanner view showing proves that the scan began.
        assertEquals(View.VISIBLE, main.homeFragment.csl_scanner.getVisibility());
    }

    /** Lets a running scan finish; returns the results screen that it opens, laid out. */
    public static WIFIResultActivity awaitResults(MainActivity main) throws Exception {
        // The 4 s idle runs the posted scan steps. The lookups then run on other threads, so the
        // code waits in real time for the result screen to be requested.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WIFIResultActivity.class.getName(), intent.getComponent().getClassName());
        // The result screen is built from the very intent main started, so it reads the same
        // extras.
        WIFIResultActivity result = Robolectric.buildActivity(WIFIResultActivity.class, intent).setup().get();
        // Idling lets the RecyclerView lay out its rows; before that, findViewByPosition returns
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    public static View row(WIFIResultActivity result, int position) {
        // This returns null for a row that is not laid out.
        return result.recyclerview.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View row) {
        // The returned string is the type text, a space, then the name text, matching the strings
        // the tests compare.
        return ((TextView) row.findViewById(R.id.tv_type)).getText() + " " + ((TextView) row.findViewById(R.id.tv_name)).getText();
    }

    @Test
    public void scanFlagsTheDevicesByVendorAndTheResultsLeadOn() throws Exception {
        MainActivity main = Screens.main();
        assertEquals("10.77.0.1", main.homeFragment.getLocalIpAddress()); // the sweep's subnet is the link's, not loopback's
        tapStart(main);
        WIFIResultActivity result = awaitResults(main);
        assertEquals(View.VISIBLE, main.homeFragment.csl_tips.getVisibility());
        // The three neighbours give two rows, one suspicious and one safe. The third address is in
        // neither count, and no device is unknown.
        assertEquals("1", main.homeFragment.tv_number.getText().toString());
        assertEquals("1", main.homeFragment.tv_number_2.getText().toString());
        assertEquals("1", result.tv_notice.getText().toString());
        assertEquals("0", result.tv_un_know.getText().toString());
        assertEquals("1", result.tv_safe.getText().toString());
        assertEquals(2, result.recyclerview.getAdapter().getItemCount());
        // The suspicious row comes first, and the safe row shows the MAC address with the vendor
        // name in brackets.
        assertEquals("可疑设备 c0:56:e3:44:55:66", text(row(result, 0)));
        assertEquals("安全设备 28:6c:07:11:22:33(Xiaomi)", text(row(result, 1)));
        tap(row(result, 1));
        // Tapping a safe row leaves the results open.
        assertFalse(result.isFinishing());

        // Restart: the result 120 reaches Home through the main screen, and the scan runs again.
        Intent started = result.getIntent();
        tap(result, R.id.rtl_restart);
        assertTrue(result.isFinishing());
        // Robolectric does not deliver results by itself, so the restart's result code is handed
        // to main by hand.
        shadowOf(main).receiveResult(started, shadowOf(result).getResultCode(), null);
        assertEquals(View.VISIBLE, main.homeFragment.csl_scanner.getVisibility());
        // The restart empties the device list before scanning again.
        assertTrue(ScanConfig.scannedDevices.isEmpty());

        // A tap on the suspicious row closes the results, and the main screen shows the Check tab.
        WIFIResultActivity again = awaitResults(main);
        tap(row(again, 0));
        assertTrue(again.isFinishing());
        assertTrue(main.checkFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());

        // So does the check button; the tips on Home reopen the results.
        tap(main, R.id.tv_tab_home);
        tap(main, R.id.csl_tips);
        // The results are reopened from the intent that the tips tap started.
        WIFIResultActivity reopened = Robolectric.buildActivity(WIFIResultActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        tap(reopened, R.id.tv_check);
        assertTrue(reopened.isFinishing());
        assertTrue(main.checkFragment.isVisible());
    }

    /** Below Android 10 the scan reads /proc/net/arp: its header and the incomplete entry are no devices. */
    @Test
    public void theArpTableGivesTheDevices() throws Exception {
        MainActivity main = Screens.main();
        // The list is reset because it is static and earlier tests fill it.
        ScanConfig.scannedDevices = new ArrayList<>();
        // The table is read directly, whatever the emulated SDK level.
        main.homeFragment.readArpTable();
        List<String> read = new ArrayList<>(main.homeFragment.macAddresses);
        Collections.sort(read); // the table comes in the kernel's order, which varies
        // The incomplete .8 entry and the header line add no address, so exactly the three
        // permanent MAC addresses remain.
        assertEquals(Arrays.asList("02:00:5e:00:00:07", "28:6c:07:11:22:33", "c0:56:e3:44:55:66"), read);
        // Reading the table also leads on to the lookups and the result screen, with the same two
        // rows as the full scan.
        WIFIResultActivity result = awaitResults(main);
        assertEquals(2, result.recyclerview.getAdapter().getItemCount());
        assertEquals("可疑设备 c0:56:e3:44:55:66", text(row(result, 0)));
        assertEquals("安全设备 28:6c:07:11:22:33(Xiaomi)", text(row(result, 1)));
    }

    /** Leaving the main screen while the lookups run: the scan ends quietly, and the Wi-Fi receiver goes with the view. */
    @Test
    public void leavingWhileTheLookupsRunEndsTheScanQuietly() throws Exception {
        // A thread-safe list is used because the handler may run on any thread.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // on a phone, any thread's crash ends the app
        try {
            // The controller is kept so the screen can be destroyed in the middle of the scan.
            ActivityController<MainActivity> controller = Screens.mainController();
            HomeFragment home = controller.get().homeFragment;
            tapStart(controller.get());
            shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS); // the lookups begin
            // The screen is destroyed while lookups are still running, and its Wi-Fi receiver must
            // be unregistered.
            controller.pause().stop().destroy();
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                    .noneMatch(wrapper -> wrapper.getBroadcastReceiver() == home.wifiReceiver));
            // The test waits until every address has been counted, or until a crash arrives,
            // whichever comes first.
            Screens.waitFor(() -> home.scannedCount == home.macAddresses.size() || !crashes.isEmpty());
            Thread.sleep(500); // the lookup thread's last step
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.emptyList(), crashes);
            // No result screen is started after the destroy, and no thread crashed.
            assertNull(shadowOf(controller.get()).peekNextStartedActivityForResult());
        } finally {
            // The previous handler is restored, so later tests crash normally.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void wifiOffAsksToTurnItOnAndTheReceiverShowsTheState() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off, the permission grant leads to a dialog that offers to turn it on.
        wifi.setWifiEnabled(false);
        assertFalse(wifi.isWifiEnabled());
        MainActivity main = Screens.main();
        tap(main, R.id.tv_restart);
        answerPermission(main, true);
        assertEquals("WiFi未开启，开启WiFi后才能检测网络中的设备，是否开启？",
                ((TextView) main.findViewById(R.id.tv_text)).getText().toString());
        // Confirming turns Wi-Fi on and dismisses the dialog.
        tap(main, R.id.tv_confirm);
        assertTrue(wifi.isWifiEnabled());
        assertNull(main.findViewById(R.id.tv_text));

        // A broadcast reporting Wi-Fi disabled switches Home to the no-Wi-Fi view.
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.homeFragment.csl_no_wifi.getVisibility());

        // Wi-Fi on: the data view, and a lost connection shows the no-Wi-Fi view again.
        tap(main, R.id.tv_restart);
        assertEquals(View.VISIBLE, main.homeFragment.llt_data.getVisibility());
        assertEquals(View.GONE, main.homeFragment.csl_no_wifi.getVisibility());
        // The cast picks the Parcelable overload of putExtra. SupplicantState is both an enum, so
        // Serializable, and Parcelable, which would make the call ambiguous.
        main.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.homeFragment.csl_no_wifi.getVisibility());
    }

    @Test
    public void withAdsOnTheListShowsAfterARewardVideo() throws Exception {
        // Ads are on, so the result list is hidden behind a reward video.
        Screens.params("isShowAd=1", "tenseCity=1");
        AppUtil.fetchRemoteParams(success -> { });
        BFYAdMethod.initialized = true;
        MainActivity main = Screens.main();
        tapStart(main);
        WIFIResultActivity result = awaitResults(main);
        // Before the reward, the notice shows ScanConfig.doneCount rather than this scan's count.
        assertEquals(String.valueOf(ScanConfig.doneCount), result.tv_notice.getText().toString());
        // After 3 s the ad cover shows in place of the list.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, result.csl_ad.getVisibility());
        assertEquals(View.GONE, result.recyclerview.getVisibility());
        // Tapping to see plays the video, and its close brings back the list and the real count.
        tap(result, R.id.rtl_to_see);
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        assertEquals(View.GONE, result.csl_ad.getVisibility());
        assertEquals(View.VISIBLE, result.recyclerview.getVisibility());
        assertEquals("1", result.tv_notice.getText().toString());
        assertEquals(2, result.recyclerview.getAdapter().getItemCount());
        // The tips on Home become invisible, and is_show_ad is stored as false.
        assertEquals(View.INVISIBLE, main.homeFragment.csl_tips.getVisibility());
        assertFalse(PreferenceUtil.getBoolean("is_show_ad", true));
    }

    @Test
    public void thePlainLookupNamesTheVendor() throws Exception {
        MainActivity main = Screens.main();
        // The list is reset because it is static; the lookup appends the device it names.
        ScanConfig.scannedDevices = new ArrayList<>();
        String mac = "2c:5b:b8:01:02:03";
        // fetchDeviceType takes the MAC address and the full URL and returns the vendor name. The
        // device it appends gets the safe type.
        assertEquals("OPPO", main.homeFragment.fetchDeviceType(mac, main.getString(R.string.mac_lookup_url) + mac));
        assertEquals("OPPO", ScanConfig.scannedDevices.get(0).getName());
        assertEquals("安全", ScanConfig.scannedDevices.get(0).getType());
    }

    @Test
    public void aChangedNetworkIsPointedOut() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // The current connection is complete with the name "cafe", while the stored name "home"
        // differs from it.
        info.setSupplicantState(SupplicantState.COMPLETED);
        info.setSSID(WifiSsid.fromBytes("cafe".getBytes(StandardCharsets.UTF_8)));
        shadowOf(wifi).setConnectionInfo(info);
        PreferenceUtil.put("wifi", "home");
        MainActivity main = Screens.main();
        assertEquals("检测到WiFi已切换，建议重新检测当前网络中的设备",
                ((TextView) main.findViewById(R.id.tv_text)).getText().toString());
        // After the prompt, the stored name becomes the current one.
        assertEquals("cafe", PreferenceUtil.getString("wifi", ""));
    }

    @Test
    public void aDeniedPermissionOnlyShowsTheToast() {
        MainActivity main = Screens.main();
        tap(main, R.id.tv_start);
        answerPermission(main, false);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
        // A denial shows only the toast: no scanner view appears and the tips stay hidden.
        assertEquals(View.GONE, main.homeFragment.csl_scanner.getVisibility());
        assertFalse(main.homeFragment.csl_tips.getVisibility() == View.VISIBLE);
    }
}
