/*
 * Handles the result of the storage permission request for a GeneralFragment. When access is
 * granted it asks the fragment to show its storage tip; otherwise it shows a toast telling the
 * user how to enable the permission.
 */
package app.fragment.handler;

import com.vr9.cv62.tvl.fragment.GeneralFragment;

import app.common.AppUtil;
import app.common.PermissionHelper;

/**
 * 存储权限回调。
 */
public class GeneralStoragePermissionCallback implements PermissionHelper.PermissionCallback {
    private final GeneralFragment fragment;

    public GeneralStoragePermissionCallback(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            // Passes the fragment it holds to a static helper rather than calling an instance
            // method.
            GeneralFragment.showStorageTipFor(fragment);
        } else {
            // requireContext throws if the fragment is no longer attached when the result arrives.
            AppUtil.showToast(fragment.requireContext(), "请到设置-应用-权限管理中开启存储权限");
        }
    }
}
