/*
 * A list row for one check item: setData fills the icon and name from the ScanConfig arrays at the
 * given index and decides whether to hide the ad badge, and setState shows the item's checked or
 * pending label. A click on the row either plays a reward video through AdManager or opens
 * GuideMainActivity. The click handler reads the index field, which only setData assigns, so
 * setData should run before the row can be clicked.
 */
package com.vr9.cv62.tvl.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.GuideMainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.callback.CheckAdCallback;
import app.common.AdManager;
import app.common.ScanConfig;

public class CheckView extends ConstraintLayout {

    /**
     * Position of this row in the ScanConfig arrays; it defaults to 0 until setData sets it.
     */
    public int index;

    public Context context;

    public ImageView iconView;
    public TextView nameView;
    public TextView stateView;
    public ConstraintLayout mainLayout;
    public ImageView adView;

    public CheckView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.item_check, this);
        iconView = findViewById(R.id.iv_icon);
        nameView = findViewById(R.id.tv_name);
        stateView = findViewById(R.id.tv_state);
        adView = findViewById(R.id.iv_ad);
        mainLayout = findViewById(R.id.csl_main);
        // Rows 0 and 1, and rows whose "ad_view" + index preference is false, open the guide at
        // once; other rows first show a reward video with a CheckAdCallback that wraps this view.
        // The cast needs the view's context to be an Activity.
        mainLayout.setOnClickListener(view -> {
            if (BaseActivity.isFastClick()) return;

            if (PreferenceUtil.getBoolean("ad_view" + index, true) && index != 0 && index != 1) {
                AdManager.showRewardVideo((Activity) context, "广告后立即开始排查", true, new CheckAdCallback(this, context));
            } else {
                GuideMainActivity.startActivity(context, index);
            }
        });
    }

    public static int getIndex(CheckView view) {
        return view.index;
    }

    public void setData(int index) {
        this.index = index;
        // The index must be valid for both ScanConfig arrays, or an ArrayIndexOutOfBoundsException
        // is thrown.
        iconView.setImageResource(ScanConfig.checkIcons[index]);
        nameView.setText(ScanConfig.applianceNames[index]);
        // Each branch only hides the badge and none shows it, so if no branch applies, the badge
        // keeps its inflated visibility.
        if(BFYMethod.isReviewState() || !BFYMethod.isShowAdState()){
            adView.setVisibility(GONE);
        }else{
            Log.e("23123131", "setData: "+ BFYConfig.getOtherParamsForKey("isNeedAmend",""));

            //广告开关
            if(!BFYConfig.getTenseCity()){
                adView.setVisibility(GONE);
            }else {
                if(index == 0 || index == 1){
                    adView.setVisibility(GONE);
                }else {
                    //激励排查过就不展示广告
                    if(!PreferenceUtil.getBoolean("ad_view" + index, true)){
                        adView.setVisibility(GONE);
                    }
                }
            }
        }
    }

    public void setState(boolean state) {
        // True shows the checked label in the 60bc3d color, and false shows the pending label in
        // the e94c4c color.
        if (state) {
            stateView.setText("已排查");
            stateView.setTextColor(ContextCompat.getColor(context, R.color.color_60bc3d_100));
        } else {
            stateView.setText("待排查");
            stateView.setTextColor(ContextCompat.getColor(context, R.color.color_e94c4c_100));
        }
    }
}
