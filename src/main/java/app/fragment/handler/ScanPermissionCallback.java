/*
 * Starts scanning from a HomeFragment once the permission is granted; a refusal only shows a toast
 * with settings instructions.
 */
package app.fragment.handler;

import com.vr9.cv62.tvl.fragment.HomeFragment;

import app.common.AppUtil;
import app.common.PermissionHelper;

public class ScanPermissionCallback implements PermissionHelper.PermissionCallback {
    private final HomeFragment fragment;

    public ScanPermissionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            // Scanning starts through a static helper that receives the fragment.
            HomeFragment.startScanning(fragment);
        } else {
            AppUtil.showToast(fragment.requireContext(), "请到设置-应用-权限管理中开启存储权限");
        }
    }
}
