/*
 * Told true when Wi-Fi becomes enabled, false when fully disabled.
 */
package app.wifi.scan.core.listener;

public interface WifiStateListener {
    void onWiFiEnabled(boolean enabled);
}
