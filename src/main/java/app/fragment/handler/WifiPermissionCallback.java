/*
 * Handles the permission result needed before a Wi-Fi scan on HomeFragment. When access is granted
 * and Wi-Fi is on, it hides the no-Wi-Fi and scanner panels, shows the data panel, starts a scan
 * and checks the Wi-Fi state. When Wi-Fi is off, it shows dialog type 1, whose confirm button
 * turns Wi-Fi on; it does not rescan afterwards. A refusal only shows a toast.
 */
package app.fragment.handler;

import android.util.Log;
import android.view.View;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import app.common.AppUtil;
import app.common.DialogCallback;
import app.common.PermissionDialogs;
import app.common.PermissionHelper;

public class WifiPermissionCallback implements PermissionHelper.PermissionCallback {
    private final HomeFragment fragment;

    public WifiPermissionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            if (HomeFragment.getWifiManager(fragment).isWifiEnabled()) {
                fragment.csl_no_wifi.setVisibility(View.GONE);
                fragment.csl_scanner.setVisibility(View.GONE);
                fragment.llt_data.setVisibility(View.VISIBLE);
                Log.e("23131312321", "onRequestPermissionsResult: ");
                // Panels are switched before the scan starts, so the data view is already visible
                // when results arrive.
                HomeFragment.getWifiManager(fragment).startScan();
                HomeFragment.checkWifiState(fragment);
            } else {
                // The host activity must be a BaseActivity, otherwise the cast throws.
                PermissionDialogs.showDialog((BaseActivity) fragment.requireActivity(), 1, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        HomeFragment.getWifiManager(fragment).openWifi();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else {
            AppUtil.showToast(fragment.requireContext(), "请到设置-应用-权限管理中开启存储权限");
        }
    }
}
