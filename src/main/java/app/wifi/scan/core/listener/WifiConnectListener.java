/*
 * Receives each supplicant state name, the SSID on success, and failing states.
 */
package app.wifi.scan.core.listener;

public interface WifiConnectListener {
    void onWiFiConnectLog(String message);

    void onWiFiConnectSuccess(String message);

    void onWiFiConnectFailure(String message);
}
