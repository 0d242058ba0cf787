/*
 * Shows the big icon and name of the spot given by the "position" extra. Start asks for read and
 * write storage with request code 1022 and fragment key "storage1", handing the answer to
 * StoragePermissionCallback; the event bus closes the screen on event 1 or 3.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.StoragePermissionCallback;
import app.common.PermissionHelper;
import app.common.ScanConfig;

/**
 * The guide for one of the nine spots; its start button opens the check once storage may be used.
 */
public class GuideMainActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_icon)
    public ImageView iv_icon;
    @BindView(R.id.tv_name)
    public TextView tv_name;

    public int position;

    public static void startActivity(Context context, int position) {
        context.startActivity(new Intent(context, GuideMainActivity.class).putExtra("position", position));
    }

    /**
     * Static read of the index, for code that holds only the activity.
     */
    public static int getPosition(GuideMainActivity activity) {
        return activity.position;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guide_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // 0 without the extra; the index must lie within both checkBigIcons and applianceNames.
        position = getIntent().getIntExtra("position", 0);
        iv_icon.setImageResource(ScanConfig.checkBigIcons[position]);
        tv_name.setText(ScanConfig.applianceNames[position]);
        addClick(new int[]{R.id.iv_back, R.id.tv_start}, v -> {
            if (isFastClick()) return;
            if (v.getId() == R.id.iv_back) {
                finish();
            } else {
                // If both permissions are already held the callback runs at once, with no toast
                // and no system prompt.
                PermissionHelper.requestPermissions(this, "storage1", 1022, "存储权限:用于保存排查记录",
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new StoragePermissionCallback(this));
            }
        });
        // A finished check (event 3) brings the user back to the list.
        createEventBus(message -> {
            // Event 1 closes this screen too, as it closes MainActivity.
            if (message.getMessage() == 1 || message.getMessage() == 3) {
                finish();
            }
        });
    }
}
