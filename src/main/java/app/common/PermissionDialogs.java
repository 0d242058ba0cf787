/*
 * Every dialog goes through show(), which inflates the tips layout into an AnyLayer dialog that
 * touching outside cannot close, sets its message, and wires both buttons to dismiss it before
 * calling back.
 */
package app.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import per.goweii.anylayer.AnyLayer;

/**
 * The app's dialogs about Wi-Fi and location, shown with AnyLayer.
 */
public class PermissionDialogs {
    /** Wi-Fi is off: confirm turns it on through the callback. */
    public static void showDialog(BaseActivity activity, int type, DialogCallback callback) {
        show(activity, "WiFi未开启，开启WiFi后才能检测网络中的设备，是否开启？", callback);
    }

    public static void showLocationServiceDialog(BaseActivity activity, int type, DialogCallback callback) {
        show(activity, "定位服务未开启，获取WiFi信息需要开启定位服务，是否去开启？", callback);
    }

    public static void showWifiChangedDialog(Activity activity) {
        // No callback, so only the confirm button appears.
        show(activity, "检测到WiFi已切换，建议重新检测当前网络中的设备", null);
    }

    /** Without a callback the dialog has only its confirm button. */
    public static void show(Activity activity, String text, DialogCallback callback) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_tips)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.dialog_bg))
                .bindData(layer -> {
                    TextView tv_text = layer.getView(R.id.tv_text);
                    tv_text.setText(text);
                    View tv_cancel = layer.getView(R.id.tv_cancel);
                    // Cancel is hidden without a callback, which keeps its listener, calling
                    // onCancel directly, from being reached when callback is null.
                    tv_cancel.setVisibility(callback == null ? View.GONE : View.VISIBLE);
                    tv_cancel.setOnClickListener(v -> {
                        layer.dismiss();
                        callback.onCancel();
                    });
                    layer.getView(R.id.tv_confirm).setOnClickListener(v -> {
                        // The dialog is dismissed before the callback runs, so a callback that
                        // opens settings or another dialog starts with this one gone; confirm
                        // checks for null itself.
                        layer.dismiss();
                        if (callback != null) callback.onConfirm();
                    });
                })
                .show();
    }
}
