/*
 * Handles the result of a storage permission request for the guide screen: when granted it opens
 * the check screen at the guide's current position, otherwise it shows a toast sending the user to
 * the settings permission page.
 */
package app;

import com.vr9.cv62.tvl.CheckActivity;
import com.vr9.cv62.tvl.GuideMainActivity;

import app.common.AppUtil;
import app.common.PermissionHelper;

public class StoragePermissionCallback implements PermissionHelper.PermissionCallback {
    public final GuideMainActivity activity;

    public StoragePermissionCallback(GuideMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isGranted) {
        if (isGranted) {
            CheckActivity.startActivity(
                    activity,
                    GuideMainActivity.getPosition(activity)
            );
        } else {
            AppUtil.showToast(activity, "请到设置-应用-权限管理中开启存储权限");
        }
    }
}
