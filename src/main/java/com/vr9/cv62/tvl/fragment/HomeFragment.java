/*
 * Runs a scan for devices on the local network and switches the Wi-Fi status panels around it.
 * Setup gets the WiFiManager singleton and registers a broadcast receiver for Wi-Fi actions. While
 * the fragment is resumed it is also the manager's scan, state and connect listener. A scan sends
 * a UDP sweep across the local subnet and, 4 seconds later, reads the neighbour table: the ip
 * command on API 29 and up, /proc/net/arp below that. A worker thread then looks up each MAC over
 * HTTP and counts it as danger or caution. The counters are static ScanConfig fields, and
 * macAddresses with scannedCount drive the progress bar from that thread.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.WIFIResultActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.utils.wifi.WiFiManager;

import app.fragment.handler.WifiPermissionCallback;
import app.fragment.handler.ScanPermissionCallback;
import app.wifi.scan.core.listener.WifiStateListener;
import app.wifi.scan.core.listener.WifiConnectListener;
import app.wifi.scan.core.listener.WifiScanListener;
import app.common.ScanConfig;
import app.common.AppUtil;
import app.common.PermissionDialogs;
import app.common.EventReporter;
import app.common.PermissionHelper;
import app.common.DialogCallback;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment implements WifiScanListener, WifiStateListener, WifiConnectListener {

    private static final String TAG = "HomeFragment";

    public WiFiManager wifiManager;
    /**
     * The receiver registered in finishCreateView and unregistered in onDestroyView; both calls
     * must use this same instance.
     */
    public WiFiManager.WiFiNetworkBroadcastReceiver wifiReceiver;
    @BindView(R.id.csl_scanner)
    public ConstraintLayout csl_scanner;
    @BindView(R.id.csl_scannering)
    public ConstraintLayout csl_scannering;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.csl_tips)
    public ConstraintLayout csl_tips;
    @BindView(R.id.csl_no_wifi)
    public ConstraintLayout csl_no_wifi;
    @BindView(R.id.llt_data)
    public LinearLayout llt_data;
    @BindView(R.id.iv_dangerous)
    public ImageView iv_dangerous;
    @BindView(R.id.iv_dangerous2)
    public ImageView iv_dangerous2;
    @BindView(R.id.tv_number)
    public TextView tv_number;
    @BindView(R.id.tv_number_2)
    public TextView tv_number_2;
    @BindView(R.id.tv_number_scanner)
    public TextView tv_number_scanner;
    @BindView(R.id.progress)
    public ProgressBar progress;

    /**
     * Holds the last connect-log message that contained SCANNING or ASSOCIATING; it is only ever
     * set in onWiFiConnectLog and only read in onWiFiEnabled.
     */
    public String wifiState = "";

    /**
     * Both are passed to PermissionHelper, but onActivityResult checks only index 0, the
     * fine-location permission.
     */
    public static final String[] locationPermissions = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        // wifiManager must be assigned before checkWifiState, which calls refreshWifi and
        // getConnectionInfo on it.
        wifiManager = WiFiManager.getInstance(requireActivity().getApplicationContext());
        checkWifiState();

        // The first scan is deferred 500 ms, and the isAdded guard skips it if the fragment was
        // detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    wifiManager.startScan();
                }
            }
        }, 500);


        wifiReceiver = new WiFiManager.WiFiNetworkBroadcastReceiver();
        final IntentFilter theFilter = new IntentFilter();
        theFilter.addAction("android.net.wifi.SCAN_RESULTS");
        theFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        theFilter.addAction("android.net.wifi.STATE_CHANGE");
        theFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
        theFilter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");

        // Needs the matching unregisterReceiver in onDestroyView, or the activity keeps a receiver
        // from a destroyed view.
        requireActivity().registerReceiver(this.wifiReceiver, theFilter);

        setupClickListeners();

        // Message 6 resets the progress bar, the three ScanConfig counters and the on-screen
        // count, then hides the tips panel; message 7 only hides the tips panel; any other message
        // is ignored.
        createEventBus(event -> {
            if (!isAdded()) {
                return;
            }
            if (event.getMessage() == 6) {
                progress.setProgress(0);
                ScanConfig.dangerCount = 0;
                ScanConfig.unknownCount = 0;
                ScanConfig.cautionCount = 0;
                tv_number_scanner.setText(0 + "");
                csl_tips.setVisibility(View.INVISIBLE);
            } else if (event.getMessage() == 7) {
                csl_tips.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Looks up the device behind a MAC address and updates the scan counters.
     */
    public String getType(String mac) {
        Activity activity = getActivity(); // none once the user has left the screen
        if (activity == null) {
            return "";
        }
        // Two URLs are built from the same lookup base: plainUrl appends the MAC as given and is
        // kept for the fallback, while url removes spaces and adds "__mac/", so "AA BB CC" becomes
        // base + "AABBCC__mac/".
        String plainUrl = activity.getString(R.string.mac_lookup_url) + mac;
        String compactMac = mac.replace(" ", "");
        String url = activity.getString(R.string.mac_lookup_url) + compactMac + "__mac/";
        Log.e(TAG, "getType: " + url);
        try {
            // This is a blocking request with a 2-second timeout, so getType may only be called
            // from the worker threads started in readArpTable and readArpNeighbors.
            Connection connection = Jsoup.connect(url);
            connection.timeout(2000);
            Elements content = connection.get().select("#main_content");
            Log.e("getType", "jsoup:" + content.text());
            // A true result counts the device as danger, false as caution; these static counters
            // are written here on the worker thread and read later on the UI thread.
            boolean classify = AppUtil.classifyDevice(mac, content.text());
            if (classify) {
                ScanConfig.dangerCount++;
            } else {
                ScanConfig.cautionCount++;
            }

            // scannedCount is incremented by the caller only after getType returns, so the bar
            // trails by one device: with 4 MACs the updates show 0, 25, 50 and 75 percent.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    Log.e(TAG, "run: " + scannedCount + "/" + macAddresses.size());
                    if (progress != null && macAddresses.size() != 0) {
                        progress.setProgress(scannedCount * 100 / macAddresses.size());
                    }
                    // In ad state the counter follows scannedCount but stops changing once it
                    // passes ScanConfig.doneCount; with doneCount 2, it shows 0, 1, 2 and then
                    // stays. Otherwise the counter shows cautionCount.
                    if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                        if (tv_number_scanner != null && scannedCount <= ScanConfig.doneCount) {
                            tv_number_scanner.setText(scannedCount + "");
                        }
                    } else {
                        if (tv_number_scanner != null) {
                            tv_number_scanner.setText(ScanConfig.cautionCount + "");
                        }
                    }
                }
            });
            // The success path always returns an empty string; only the fallback below can return
            // a brand name.
            return "";
        } catch (IOException e) {
            Log.e(TAG, "getType: " + e.toString());
            try {
                // Waits 400 ms before retrying through fetchDeviceType with plainUrl; if that also
                // throws, getType returns an empty string and nothing is counted for this MAC.
                Thread.sleep(400);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            try {
                return fetchDeviceType(mac, plainUrl);
            } catch (Exception ex) {
                Log.e(TAG, "getType: " + ex.toString());
                ex.printStackTrace();
            }
            e.printStackTrace();
            Log.e(TAG, "getType: " + plainUrl);
            return "";
        }
    }

    /**
     * Sends empty UDP packets to every host of the local subnet.
     */
    public final void startUdpSweep() {
        String localIP = getLocalIpAddress();
        final String prefix = localIP.substring(0, localIP.lastIndexOf(".") + 1);
        new Thread(new Runnable() {
            public void run() {
                // Each packet carries a zero-length payload; only the address changes from one
                // send to the next.
                byte[] buffer = new byte[0];

                DatagramPacket packet = new DatagramPacket(buffer, 0, 0);
                packet.setPort(137); // a packet needs a port; any one makes the system resolve each host

                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();

                    // Covers hosts 2 to 254 in order. An exception from getByName or send is
                    // caught outside the loop, so it ends the whole sweep rather than skipping one
                    // host.
                    for (int i = 2; i < 255; i++) {
                        Log.e("Scanner ", "run: udp-" + prefix + i);
                        packet.setAddress(InetAddress.getByName(prefix + String.valueOf(i)));
                        socket.send(packet);
                        // After host 124 the socket is replaced, so the second half of the range
                        // goes out on a new socket; the finally block closes whichever socket is
                        // current.
                        if (i == 124) {
                            socket.close();
                            socket = new DatagramSocket();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (socket != null) socket.close();
                }
            }
        }).start();
    }


    /**
     * Returns null when no interface has a non-loopback IPv4 address or when listing the
     * interfaces throws a SocketException.
     */
    public final String getLocalIpAddress() {
        String ipaddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // The label lets the break leave both loops at the first match.
            search:
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!(ip instanceof Inet6Address) && !ip.isLoopbackAddress() && !"".equals(ip.getHostAddress())) {
                        // take the first IPv4 address that is not loopback's
                        ipaddress = ip.getHostAddress();
                        break search;
                    }
                }
            }
        } catch (SocketException e) {
            Log.i("ipscan", "SocketException");
            e.printStackTrace();
        }
        return ipaddress;
    }


    /**
     * Replaces allDevices and picks three counts, each from 1 to 4, since nextInt(4) yields 0 to
     * 3. The pending and done entries get a random MAC and an empty brand, and the error entries
     * also get a random brand, for 3 to 12 entries in all.
     */
    public void initScanCounts() {
        ScanConfig.allDevices = new ArrayList<>();
        Random random = new Random();
        ScanConfig.pendingCount = random.nextInt(4) + 1;
        ScanConfig.doneCount = random.nextInt(4) + 1;
        ScanConfig.errorCount = random.nextInt(4) + 1;
        for (int i = 0; i < ScanConfig.pendingCount; i++) {
            AppUtil.addDeviceToAll(AppUtil.randomMacAddress(), "", "");
        }
        for (int i = 0; i < ScanConfig.doneCount; i++) {
            AppUtil.addDeviceToAll(AppUtil.randomMacAddress(), "", "");
        }
        for (int i = 0; i < ScanConfig.errorCount; i++) {
            AppUtil.addDeviceToAll(AppUtil.randomMacAddress(), AppUtil.randomBrandName(), "");
        }
    }

    /**
     * Confirming the dialog opens the system location settings; cancelling does nothing.
     */
    public final void requestLocationPermission() {
        PermissionDialogs.showLocationServiceDialog((BaseActivity) requireActivity(), 0, new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                AppUtil.openLocationSettings(requireActivity());
            }
        });
    }

    /**
     * These static helpers let code that holds a fragment reference reach its manager and run its
     * checks and scans.
     */
    public static WiFiManager getWifiManager(HomeFragment fragment) {
        return fragment.wifiManager;
    }

    public static void checkWifiState(HomeFragment fragment) {
        fragment.checkWifiState();
    }

    public static void startScanning(HomeFragment fragment) {
        fragment.startScanning();
    }

    public final void startScanning() {
        // The counters are zeroed after initScanCounts and scannedDevices is replaced, so nothing
        // is left from an earlier scan. Then the panels switch, the animations start, the UDP
        // sweep runs on its own thread and scheduleScan reads the table 4 seconds later. It must
        // run on the main thread, because it touches views and scheduleScan creates a Handler on
        // the calling thread's looper.
        initScanCounts();
        ScanConfig.dangerCount = 0;
        ScanConfig.unknownCount = 0;
        ScanConfig.cautionCount = 0;
        tv_number_scanner.setText("0");
        ScanConfig.scannedDevices = new ArrayList<>();
        csl_no_wifi.setVisibility(View.GONE);
        csl_scanner.setVisibility(View.VISIBLE);
        startScanAnimations();
        startUdpSweep();
        scheduleScan();
        progress.setProgress(0);
    }

    public final void startScanAnimations() {
        // Rotate scanner ring
        Animation rotateAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.refresh_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        csl_scannering.startAnimation(rotateAnimation);

        // Fade in/out animation for dangerous icons
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);
        fadeIn.setRepeatCount(Animation.INFINITE);
        fadeIn.setRepeatMode(Animation.RESTART);
        iv_dangerous.setAnimation(fadeIn);
        fadeIn.start();

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000);
        fadeOut.setRepeatCount(Animation.INFINITE);
        fadeOut.setRepeatMode(Animation.RESTART);
        iv_dangerous2.setAnimation(fadeOut);
        fadeOut.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 121: fine location still denied shows the no-Wi-Fi panel; granted with
        // location services off shows the settings dialog; granted with location on rechecks
        // Wi-Fi. Any other request code starts a scan only when resultCode is 120.
        if (requestCode == 121) {
            if (ContextCompat.checkSelfPermission(requireActivity(), locationPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                csl_no_wifi.setVisibility(View.VISIBLE);
                csl_scanner.setVisibility(View.GONE);
                llt_data.setVisibility(View.GONE);
            } else {
                if (!AppUtil.isLocationEnabled(requireActivity())) {
                    requestLocationPermission();
                } else {
                    checkWifiState();
                }
            }
        } else if (resultCode == 120) {
            startScanning();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in finishCreateView.
        requireActivity().unregisterReceiver(wifiReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are removed here and added back in onResume, so callbacks only reach this
        // fragment while it is resumed.
        wifiManager.removeWifiConnectListener();
        wifiManager.removeWifiScanListener();
        wifiManager.removeWifiStateListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED && wifiInfo != null) {
                // Removes the quotes around the SSID, so "\"HomeNet\"" becomes HomeNet. The
                // changed-network dialog appears only when a stored "wifi" value exists and
                // differs. For example, a stored value of OfficeNet shows the dialog, and then
                // HomeNet is stored.
                String wifiSSID = wifiInfo.getSSID().replace("\"", "");
                if (!wifiSSID.contains("<unknown ssid>")
                        && !PreferenceUtil.getString("wifi", "").equals("")
                        && !PreferenceUtil.getString("wifi", "").equals(wifiSSID)) {
                    PermissionDialogs.showWifiChangedDialog(requireActivity());
                }
                PreferenceUtil.put("wifi", wifiSSID);
            }
        }
        // The listeners are attached again on every resume, matching their removal in onPause.
        wifiManager.setWifiConnectListener(this);
        wifiManager.setWifiScanListener(this);
        wifiManager.setWifiStateListener(this);
    }

    @Override
    public void onWiFiConnectSuccess(String message) {
        Log.e("2007", "onWiFiConnectSuccess: " + message);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The data panel is shown only when the supplicant state is COMPLETED and the message does
        // not contain "<unknown ssid>"; otherwise the panels stay as they are.
        if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED && wifiInfo != null) {
            if (!message.contains("<unknown ssid>")) {
                csl_no_wifi.setVisibility(View.GONE);
                csl_scanner.setVisibility(View.GONE);
                llt_data.setVisibility(View.VISIBLE);
            }

        }
    }

    public final void checkWifiState() {
        // refreshWifi runs first so that getConnectionInfo reflects the manager's updated state.
        refreshWifi();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED && wifiInfo != null) {
            String wifiSSID = wifiInfo.getSSID().replace("\"", "");
            if (!wifiSSID.contains("<unknown ssid>")) {
                if (!PreferenceUtil.getString("wifi", "").equals("") && !PreferenceUtil.getString("wifi", "").equals(wifiSSID)) {
                    PermissionDialogs.showWifiChangedDialog(requireActivity());
                }
                PreferenceUtil.put("wifi", wifiSSID);
            } else {
                // Unlike onResume, this stores "<unknown ssid>" too. If a real SSID is seen later,
                // the stored value is non-empty and different, so the changed-network dialog
                // appears.
                PreferenceUtil.put("wifi", wifiSSID);
            }
        }
    }

    public final void refreshWifi() {
        // Feeds the manager's current state back into its own updateState.
        wifiManager.updateState(wifiManager.getCurrentState());
    }

    /**
     * Each table read replaces this list; the worker thread iterates it while UI runnables read
     * its size for the progress percentage.
     */
    public List<String> macAddresses = new ArrayList<>();

    /**
     * Parsing runs on the calling thread, which is the main thread when called from scheduleScan;
     * only the lookups move to a worker thread.
     */
    public final void readArpTable() {
        scannedCount = 0;
        macAddresses = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            Log.e(TAG, "readArp:start ");
            while ((line = reader.readLine()) != null) {
                // a line that cannot be parsed is skipped
                try {
                    line = line.trim();
                    // Parsing uses fixed columns: characters 0–17 hold the IP, 29–32 the flags and
                    // 41–63 the MAC. Lines shorter than 63 characters and the header line are
                    // skipped.
                    if (line.length() < 63) continue;

                    if (line.toUpperCase(Locale.US).contains("IP ADDRESS")) {
                        continue;
                    }
                    String ip = line.substring(0, 17).trim();
                    String flags = line.substring(29, 32).trim();
                    String mac = line.substring(41, 63).trim();
                    InetAddress ipAddress = InetAddress.getByName(ip);
                    // Link-local and loopback entries are left out of the lookups.
                    if (ipAddress.isLinkLocalAddress() || ipAddress.isLoopbackAddress()) {
                        continue;
                    }
                    // Entries whose MAC contains the all-zero address are left out.
                    if (!mac.contains("00:00:00:00:00:00")) {
                        macAddresses.add(mac);
                        Log.e("scanner", "readArp: mac= " + line);
                        Log.e("scanner", "readArp: mac= " + mac + "" + ip + " ;flag= " + flags);
                    }
                } catch (Exception ignored) {
                }
            }
            Log.e(TAG, "readArp:end ");
            reader.close();
            Log.e("scanner", "readArp: mac= " + macAddresses.size());
            // The activity is captured here, on the main thread, because the worker uses it later
            // to post the finishing step.
            final Activity activity = requireActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Lookups run one after another; each getType blocks for up to its timeouts
                    // before scannedCount moves on.
                    for (String s : macAddresses) {
                        Log.e(TAG, "run1: " + s);
                        getType(s);
                        scannedCount++;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            if (requireActivity().isFinishing()) {
                                return;
                            }
                            // In ad state the result counts come from the random doneCount and
                            // errorCount; otherwise they are the caution and danger counts from
                            // the lookups.
                            if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                                tv_number.setText(ScanConfig.doneCount + "");
                                tv_number_2.setText(ScanConfig.errorCount + "");
                            } else {
                                tv_number.setText(ScanConfig.cautionCount + "");
                                tv_number_2.setText(ScanConfig.dangerCount + "");
                            }
                            stopScanAnimations();
                            csl_scanner.setVisibility(View.GONE);
                            llt_data.setVisibility(View.VISIBLE);
                            csl_tips.setVisibility(View.VISIBLE);
                            // This path stores "bottom" as false before opening the result
                            // activity, while a click on the tips panel stores it as true.
                            PreferenceUtil.put("is_show_ad", true);
                            PreferenceUtil.put("bottom", false);
                            WIFIResultActivity.startActivity(requireActivity());
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            // If the file cannot be opened, the error is only logged: no worker starts and the
            // scanner panel and animations stay as they are.
            Log.e(TAG, e.toString() + "");
        }
    }

    /**
     * Written by the worker thread and read in the UI runnables; every table read resets it to 0.
     */
    public int scannedCount = 0;

    public final void scheduleScan() {
        // The 4-second delay gives the UDP sweep started just before it time to run before the
        // neighbour table is read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    readArpNeighbors();
                } else {
                    readArpTable();
                }
            }
        }, 4000);
    }

    /**
     * Waits for "ip neighbor" to exit before reading its output. A non-zero exit code throws into
     * the catch block, which only logs, so no worker thread starts.
     */
    public final void readArpNeighbors() {
        scannedCount = 0;
        macAddresses = new ArrayList<>();
        String cmd = "ip neighbor";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            process.waitFor();

            if (process.exitValue() != 0) {
                throw new Exception("Unable to access ARP entries");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {

                final String[] split = line.split(" ");
                if (split == null || split.length <= 4) {
                    continue;
                }
                InetAddress ipAddress = InetAddress.getByName(split[0]);
                if (ipAddress.isLinkLocalAddress() || ipAddress.isLoopbackAddress()) {
                    continue;
                }
                macAddresses.add(Arrays.toString(split));
            }
            Log.e("scanner", "readArp: mac= " + macAddresses.size());
            final Activity activity = requireActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String s : macAddresses) {
                        // Splitting that string on commas and taking index 4 gives "
                        // aa:bb:cc:dd:ee:ff", which trim turns into the MAC.
                        String mac = s.split(",")[4].trim();
                        Log.e(TAG, "run: " + mac);
                        getType(mac);
                        scannedCount++;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            if (requireActivity().isFinishing()) {
                                return;
                            }
                            if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                                tv_number.setText(ScanConfig.doneCount + "");
                                tv_number_2.setText(ScanConfig.errorCount + "");
                            } else {
                                tv_number.setText(ScanConfig.cautionCount + "");
                                tv_number_2.setText(ScanConfig.dangerCount + "");
                            }
                            stopScanAnimations();
                            csl_scanner.setVisibility(View.GONE);
                            llt_data.setVisibility(View.VISIBLE);
                            csl_tips.setVisibility(View.VISIBLE);
                            PreferenceUtil.put("is_show_ad", true);
                            PreferenceUtil.put("bottom", false);
                            WIFIResultActivity.startActivity(requireActivity());
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            Log.e(TAG, "readArpTwo: " + e.toString());
        } finally {
            // The process can be destroyed once its output has been read, because the worker uses
            // only the macAddresses list built from it.
            if (process != null) process.destroy();
        }
    }

    /**
     * Each view is null-checked before its animation is cleared.
     */
    public final void stopScanAnimations() {
        if (csl_scannering != null) {
            csl_scannering.clearAnimation();
        }
        if (iv_dangerous != null) {
            iv_dangerous.clearAnimation();
        }
        if (iv_dangerous2 != null) {
            iv_dangerous2.clearAnimation();
        }
    }

    /**
     * This retry count is shared by every fetchDeviceType call and goes back to 0 whenever a
     * response is accepted.
     */
    public int tooManyCount;

    /**
     * Sends a blocking GET with a 5-second connect timeout and joins the body lines with no
     * separators. The streams and the connection are closed in the finally block even when reading
     * throws.
     */
    public String fetchDeviceType(String mac, String url) throws Exception {
        URL urlObj = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");

        InputStream inputStream = conn.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String line;
        String result = "";
        try {
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }
        } finally {
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
            conn.disconnect();
        }
        // retry at most twice when the service reports too many requests
        if (result.contains("Too Many") && tooManyCount < 2) {
            tooManyCount++;
            Log.e(TAG, "getType:TooMany ");
            return fetchDeviceType(mac, url);
        } else {
            tooManyCount = 0;
        }

        Log.e(TAG, "getType: mac1:" + result);
        // Counts the device the same way getType does, then posts the same progress update.
        boolean classify = AppUtil.classifyDevice(mac, result);
        if (classify) {
            ScanConfig.dangerCount++;
        } else {
            ScanConfig.cautionCount++;
        }

        // getActivity is null once the fragment is detached; the counters are still updated, but
        // the UI update is skipped.
        Activity activity = getActivity();
        if (activity != null) activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!isAdded()) {
                    return;
                }
                Log.e(TAG, "run: " + scannedCount + "/" + macAddresses.size());
                if (progress != null && macAddresses.size() != 0) {
                    progress.setProgress(scannedCount * 100 / macAddresses.size());
                }
                if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                    if (tv_number_scanner != null && scannedCount <= ScanConfig.doneCount) {
                        tv_number_scanner.setText(scannedCount + "");
                    }
                } else {
                    if (tv_number_scanner != null) {
                        tv_number_scanner.setText(ScanConfig.cautionCount + "");
                    }
                }
            }
        });
        Log.e(TAG, "getType: " + "mac:" + mac + "     " + getJsonString("vendor", result));
        // The brand comes from AppUtil; getJsonString above only feeds the log line.
        return AppUtil.getBrandName(result);
    }

    /**
     * Returns the literal string "null" when either argument is empty, when the field is empty, or
     * when parsing or the lookup throws a JSONException.
     */
    public static String getJsonString(String field, String jsonString) {
        try {
            if (TextUtils.isEmpty(field) || TextUtils.isEmpty(jsonString)) {
                return "null";
            } else {
                JSONObject jsonObject = new JSONObject(jsonString);
                String result = jsonObject.getString(field);
                if (TextUtils.isEmpty(result)) {
                    result = "null";
                }
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "null";
    }

    @Override
    public void onWiFiConnectFailure(String message) {
        Log.e("2007", "onWiFiConnectFailure: " + message);
        // A failed connection shows the no-Wi-Fi panel and hides the scanner and data panels.
        csl_no_wifi.setVisibility(View.VISIBLE);
        csl_scanner.setVisibility(View.GONE);
        llt_data.setVisibility(View.GONE);
    }

    @Override
    public void onWiFiConnectLog(String message) {
        Log.e("2007", "onWiFiConnectLog: " + message);
        if (message.contains("SCANNING") || message.contains("ASSOCIATING")) {
            wifiState = message;
        }
    }

    @Override
    public void onWiFiEnabled(boolean enabled) {
        Log.e("2007", "onWifiEnabled: " + enabled);
        if (wifiState.contains("SCANNING") || wifiState.contains("ASSOCIATING")) {
            csl_no_wifi.setVisibility(View.VISIBLE);
            csl_scanner.setVisibility(View.GONE);
            llt_data.setVisibility(View.GONE);
        }
        // When Wi-Fi is disabled the no-Wi-Fi panel shows; when it is enabled the data panel shows
        // and the scanner panel is hidden.
        if (!enabled) {
            // WIFI IS DISABLED
            csl_no_wifi.setVisibility(View.VISIBLE);
            csl_scanner.setVisibility(View.GONE);
            llt_data.setVisibility(View.GONE);
        } else {
            // WIFI IS ENABLED.
            csl_no_wifi.setVisibility(View.GONE);
            csl_scanner.setVisibility(View.GONE);
            llt_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWiFiScanResults(List < ScanResult > scanResults) {
        // Scan results are only logged; the device scan uses the neighbour table instead.
        Log.e("2007", "onScanResults: ");
    }

    public final void setupClickListeners() {
        // One listener serves three views, and isFastClick drops repeated taps that come too fast.
        addClick(new int[]{R.id.tv_restart, R.id.tv_start, R.id.csl_tips}, view -> {
            if (isFastClick()) return;

            int viewId = view.getId();
            if (viewId == R.id.csl_tips) {
                PreferenceUtil.put("bottom", true);
                WIFIResultActivity.startActivity(requireActivity());
            } else if (viewId == R.id.tv_restart || viewId == R.id.tv_start) {
                // The start event is reported only when the "newUser" preference is true.
                if (PreferenceUtil.getBoolean("newUser", false)) {
                    EventReporter.report(requireActivity(), "008-1.30600.0-new4", "type", "\u9996\u9875\u5f00\u59cb\u68c0\u6d4b");
                }
                // Both buttons request the same permissions with the same key and code 1011. They
                // differ only in the callback: ScanPermissionCallback for start,
                // WifiPermissionCallback for restart.
                if (viewId == R.id.tv_start) {
                    PermissionHelper.requestPermissions(requireContext(), "wifi1", 1011, "\u4f4d\u7f6e\u6743\u9650\uff1a\u7528\u4e8e\u83b7\u53d6WIFI\u4fe1\u606f\uff01", locationPermissions, new ScanPermissionCallback(this));
                } else {
                    PermissionHelper.requestPermissions(requireContext(), "wifi1", 1011, "\u4f4d\u7f6e\u6743\u9650\uff1a\u7528\u4e8e\u83b7\u53d6WIFI\u4fe1\u606f\uff01", locationPermissions, new WifiPermissionCallback(this));
                }
            }
        });
    }
}
