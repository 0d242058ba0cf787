/*
 * Binds Wi-Fi scan results held in ScanConfig to RecyclerView rows, reading either allDevices or
 * scannedDevices depending on a mode flag. Item count and binding both consult that flag, so
 * changing it must be followed by a data-change notification, as resetMode does. Each row shows an
 * icon, a colored type label with an optional trailing arrow, and the device MAC, chosen by the
 * device's type string. Only scannedDevices rows react to taps, and tapping a suspicious one posts
 * an event to the hosting result screen and closes it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.WIFIResultActivity;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.ScanConfig;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation and resource lookups; on tap it is cast to WIFIResultActivity, so in
     * scannedDevices mode the adapter must be built with that activity.
     */
    public Context context;
    /**
     * True selects ScanConfig.allDevices, false selects ScanConfig.scannedDevices; the adapter
     * keeps no copy and reads the static lists on every call.
     */
    public boolean useAltList;

    public DeviceListAdapter(Context context, boolean useAltList) {
        this.context = context;
        this.useAltList = useAltList;
    }

    /**
     * Returns to the scannedDevices list and redraws every row, since both count and contents may
     * change with the mode.
     */
    public void resetMode() {
        this.useAltList = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return useAltList ? ScanConfig.allDevices.size() : ScanConfig.scannedDevices.size();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (useAltList) {
            // The divider under the last row is hidden; with three devices only position 2 gets
            // INVISIBLE, which keeps its space in the layout, unlike GONE.
            if (ScanConfig.allDevices.size()-1 == position) {
                ((DeviceViewHolder)holder).getLineView().setVisibility(View.INVISIBLE);
            } else {
                ((DeviceViewHolder)holder).getLineView().setVisibility(View.VISIBLE);
            }
            // Type "可疑" marks a suspicious device and "未知" an unknown one; anything else is shown
            // as safe, and a null type throws NullPointerException here. Safe rows append the
            // name, so MAC aa:bb with name Lab shows as aa:bb(Lab), while the other two show the
            // MAC alone with a red or blue arrow. Safe rows clear the arrow because the view may
            // be recycled.
            if (ScanConfig.allDevices.get(position).getType().equals("可疑")) {
                ((DeviceViewHolder)holder).getIconView().setImageResource(R.mipmap.ic_item_notice);
                ((DeviceViewHolder)holder).getTypeView().setText("可疑设备");
                ((DeviceViewHolder)holder).getNameView().setText(ScanConfig.allDevices.get(position).getMac());
                ((DeviceViewHolder)holder).getTypeView().setTextColor(ContextCompat.getColor(context, R.color.color_e94c4c_100));
                ((DeviceViewHolder)holder).getTypeView().setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.mipmap.ic_next_red),null);
            } else if (ScanConfig.allDevices.get(position).getType().equals("未知")) {
                ((DeviceViewHolder)holder).getTypeView().setText("未知设备");
                ((DeviceViewHolder)holder).getNameView().setText(ScanConfig.allDevices.get(position).getMac());
                ((DeviceViewHolder)holder).getTypeView().setTextColor(ContextCompat.getColor(context, R.color.color_4d53e0_100));
                ((DeviceViewHolder)holder).getTypeView().setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.mipmap.ic_next_blue),null);
                ((DeviceViewHolder)holder).getIconView().setImageResource(R.mipmap.ic_item_no_know);
            } else {
                ((DeviceViewHolder)holder).getTypeView().setText("安全设备");
                ((DeviceViewHolder)holder).getNameView().setText(ScanConfig.allDevices.get(position).getMac()+"("+ScanConfig.allDevices.get(position).getName()+")");
                ((DeviceViewHolder)holder).getTypeView().setTextColor(ContextCompat.getColor(context, R.color.color_60bc3d_100));
                ((DeviceViewHolder)holder).getTypeView().setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                ((DeviceViewHolder)holder).getIconView().setImageResource(R.mipmap.ic_item_safe);
            }
        } else {
            // Same classification as above but over scannedDevices, plus a tap handler.
            if (ScanConfig.scannedDevices.size()-1 == position) {
                ((DeviceViewHolder)holder).getLineView().setVisibility(View.INVISIBLE);
            } else {
                ((DeviceViewHolder)holder).getLineView().setVisibility(View.VISIBLE);
            }
            if (ScanConfig.scannedDevices.get(position).getType().equals("可疑")) {
                ((DeviceViewHolder)holder).getIconView().setImageResource(R.mipmap.ic_item_notice);
                ((DeviceViewHolder)holder).getTypeView().setText("可疑设备");
                ((DeviceViewHolder)holder).getNameView().setText(ScanConfig.scannedDevices.get(position).getMac());
                ((DeviceViewHolder)holder).getTypeView().setTextColor(ContextCompat.getColor(context, R.color.color_e94c4c_100));
                ((DeviceViewHolder)holder).getTypeView().setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.mipmap.ic_next_red),null);
            } else if (ScanConfig.scannedDevices.get(position).getType().equals("未知")) {
                ((DeviceViewHolder)holder).getTypeView().setText("未知设备");
                ((DeviceViewHolder)holder).getNameView().setText(ScanConfig.scannedDevices.get(position).getMac());
                ((DeviceViewHolder)holder).getTypeView().setTextColor(ContextCompat.getColor(context, R.color.color_4d53e0_100));
                ((DeviceViewHolder)holder).getTypeView().setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.mipmap.ic_next_blue),null);
                ((DeviceViewHolder)holder).getIconView().setImageResource(R.mipmap.ic_item_no_know);
            } else {
                ((DeviceViewHolder)holder).getTypeView().setText("安全设备");
                ((DeviceViewHolder)holder).getNameView().setText(ScanConfig.scannedDevices.get(position).getMac()+"("+ScanConfig.scannedDevices.get(position).getName()+")");
                ((DeviceViewHolder)holder).getTypeView().setTextColor(ContextCompat.getColor(context, R.color.color_60bc3d_100));
                ((DeviceViewHolder)holder).getTypeView().setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                ((DeviceViewHolder)holder).getIconView().setImageResource(R.mipmap.ic_item_safe);
            }
            ((DeviceViewHolder)holder).itemView.setOnClickListener(view -> {
                // Rapid repeated taps are dropped by the shared fast-click check before the list
                // is read.
                if (BaseActivity.isFastClick()) return;
                // The lambda keeps the position from bind time and rereads the type at tap time;
                // only suspicious devices post event 5 and finish the screen, and other taps do
                // nothing.
                if (ScanConfig.scannedDevices.get(position).getType().equals("可疑")) {
                    ((WIFIResultActivity)context).postEventBus(5);
                    ((WIFIResultActivity)context).finish();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row correct layout params while
        // leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_detail_infos, parent, false);
        return new DeviceViewHolder(view);
    }

    /**
     * Caches the four row views so binding does not search the view tree each time.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView lineView;

        public TextView getLineView() {
            return lineView;
        }

        public TextView typeView;

        public ImageView getIconView() {
            return iconView;
        }

        public ImageView iconView;
        public TextView getTypeView() {
            return typeView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView nameView;

        /**
         * Looks up views once per created holder; the row layout must contain tv_name, iv_icon,
         * tv_type and tv_line, or the getters return null.
         */
        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            typeView = itemView.findViewById(R.id.tv_type);
            lineView = itemView.findViewById(R.id.tv_line);
        }
    }
}
