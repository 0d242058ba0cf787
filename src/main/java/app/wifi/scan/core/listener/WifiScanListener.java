/*
 * Receives the access point list reported after each Wi-Fi scan.
 */
package app.wifi.scan.core.listener;

import android.net.wifi.ScanResult;

import java.util.List;

public interface WifiScanListener {
    void onWiFiScanResults(List<ScanResult> scanResults);
}
