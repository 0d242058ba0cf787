/*
 * Wraps the system WifiManager in one process-wide instance built from the application context,
 * holding at most one listener of each kind. The nested receiver fetches that instance and
 * forwards scan results, enable and disable changes and supplicant states to whichever listeners
 * are set, with updateState turning a state into log, success or failure calls. Setting a listener
 * replaces the last one; removing sets it to null.
 */
package com.vr9.cv62.tvl.utils.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.wifi.scan.core.listener.WifiConnectListener;
import app.wifi.scan.core.listener.WifiScanListener;
import app.wifi.scan.core.listener.WifiStateListener;

/**
 * The system's Wi-Fi, with listeners for its state, its connection and its scan results.
 */
public class WiFiManager {
    public static WiFiManager instance;
    public final WifiManager wifiManager;
    public WifiStateListener wifiStateListener;
    public WifiConnectListener wifiConnectListener;
    public WifiScanListener wifiScanListener;

    public WiFiManager(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * synchronized so two first calls cannot build two instances; keeping the application context
     * means the singleton holds no activity.
     */
    public static synchronized WiFiManager getInstance(Context context) {
        if (instance == null) {
            instance = new WiFiManager(context.getApplicationContext());
        }
        return instance;
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void openWifi() {
        // Only asks for the change when Wi-Fi is off, so calling it while on does nothing.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    public SupplicantState getCurrentState() {
        // Read live from the connection info; the receiver falls back to it when a broadcast
        // carries no state.
        return getConnectionInfo().getSupplicantState();
    }

    /**
     * Reports a connection state: every state to the log, a completed one as a success with the
     * SSID, a lost one as a failure.
     */
    public void updateState(SupplicantState state) {
        // Without a connection listener the state is dropped, not kept for later.
        if (wifiConnectListener == null) return;
        wifiConnectListener.onWiFiConnectLog(state.name());
        // E.g. COMPLETED logs "COMPLETED" then reports success with the SSID as getSSID returns
        // it; DISCONNECTED logs then fails with "DISCONNECTED"; SCANNING only logs.
        if (state == SupplicantState.COMPLETED) {
            wifiConnectListener.onWiFiConnectSuccess(getConnectionInfo().getSSID());
        } else if (state == SupplicantState.DISCONNECTED || state == SupplicantState.INTERFACE_DISABLED) {
            wifiConnectListener.onWiFiConnectFailure(state.name());
        }
    }

    public void setWifiStateListener(WifiStateListener listener) {
        wifiStateListener = listener;
    }

    public void removeWifiStateListener() {
        wifiStateListener = null;
    }

    public void setWifiConnectListener(WifiConnectListener listener) {
        wifiConnectListener = listener;
    }

    public void removeWifiConnectListener() {
        wifiConnectListener = null;
    }

    public void setWifiScanListener(WifiScanListener listener) {
        wifiScanListener = listener;
    }

    public void removeWifiScanListener() {
        wifiScanListener = null;
    }

    /**
     * Hands the system's Wi-Fi broadcasts to the listeners: scan results, Wi-Fi on and off, and
     * connection states.
     */
    public static class WiFiNetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WiFiManager manager = getInstance(context);
            // String.valueOf turns a null action into "null", so the switch cannot throw on it and
            // falls to default.
            switch (String.valueOf(intent.getAction())) {
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    if (manager.wifiScanListener != null) {
                        // The results are read from the system when the broadcast arrives, not
                        // from the intent.
                        manager.wifiScanListener.onWiFiScanResults(manager.wifiManager.getScanResults());
                    }
                    break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    // ENABLING, DISABLING and UNKNOWN are dropped; only the settled states reach
                    // the listener, as true or false.
                    if (manager.wifiStateListener != null
                            && (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED)) {
                        manager.wifiStateListener.onWiFiEnabled(state == WifiManager.WIFI_STATE_ENABLED);
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                    // Falls back to the current state when the broadcast has no new-state extra.
                    manager.updateState(supplicantState != null ? supplicantState : manager.getCurrentState());
                    break;
                default:
                    // Any other action is treated as a cue to report the current state.
                    manager.updateState(manager.getCurrentState());
            }
        }
    }
}
