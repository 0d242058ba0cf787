/*
 * A screen with two buttons and an optional promoted image. When the view is created it sizes the
 * top spacer, adds press scaling to the reward button, binds both buttons and then loads the
 * promotion. That step shows the first material from XiaoManUiBean, if one exists, in iv_xm_ttzq
 * and records an exposure. Tapping the image records a click and opens GameActivity. The reward
 * button shows a rewarded video and the permission button requests storage permissions; both pass
 * callback objects that hold this fragment. showStorageTipFor exposes the tip toast through a
 * static call.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bx.xmsdk.XMSdk;
import com.bx.xmsdk.bean.MaterialBean;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.XiaoManUiBean;
import com.vr9.cv62.tvl.xiaoman.GameActivity;

import com.bumptech.glide.Glide;
import app.fragment.handler.GeneralStoragePermissionCallback;
import app.fragment.handler.RewardVideoCallback;
import app.common.AdManager;
import app.common.AppUtil;
import app.common.PermissionHelper;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class GeneralFragment extends BaseFragment {

    @BindView(R.id.btn_reward_ad)
    public Button btn_reward_ad;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_general;
    }

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch(btn_reward_ad);
        bindClickListeners();
        loadXiaoManAd();
    }

    // 小满广告 ---------------------------------------
    @BindView(R.id.iv_xm_ttzq)
    public ImageView iv_xm_ttzq;

    public final void loadXiaoManAd() {
        // 原来的广告元素去掉
        if (iv_xm_ttzq == null) {
            return;
        }
        // The image is hidden first, so it stays hidden whenever a later check returns early.
        iv_xm_ttzq.setVisibility(View.GONE);
        if (XiaoManUiBean.getInstance() == null) {
            return;
        }
        // 填充自身广告
        List<MaterialBean> materialBeans = XiaoManUiBean.getInstance().getMaterialBeans();
        // 寻找第一个图标填上去
        if (materialBeans == null || materialBeans.size() == 0) {
            return;
        }
        // Only the first material is used. The image becomes visible only when the bean singleton,
        // a non-empty material list and iv_screen are all present.
        if (iv_screen == null) {
            return;
        }

        MaterialBean material = materialBeans.get(0);
        iv_xm_ttzq.setVisibility(View.VISIBLE);
        Glide.with(requireContext()).load(material.getMaterialPath()).into(iv_xm_ttzq);
        // 统计曝光
        XMSdk.exposure(App.getInstance().channel, material.getPlaceId(), material.getPlaceMaterialId(), material.getMaterialId());
        iv_xm_ttzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The place id is written to preferences before the click is counted and
                // GameActivity starts, so the stored value belongs to the tapped material.
                PreferenceUtil.put("mPlaceId", material.getPlaceId());
                // 统计点击
                XMSdk.click(App.getInstance().channel, material.getPlaceId(), material.getPlaceMaterialId(), material.getMaterialId());
                startActivity(new Intent(requireContext(), GameActivity.class));
            }
        });
    }

    public final void bindClickListeners() {
        // 绑定点击事件
        addClick(new int[]{R.id.btn_reward_ad, R.id.btn_request_permission}, new ClickListener() {
            @Override
            public void onClick(View view) {
                // This is the fragment-wide 500 ms guard, so a second tap on either button inside
                // that window is dropped.
                if (isFastClick()) return;
                switch (view.getId()) {
                    case R.id.btn_reward_ad:
                        // 播放广告
                        AdManager.showRewardVideo((Activity) requireContext(), "广告加载中...", true, new RewardVideoCallback(GeneralFragment.this));
                        break;
                    case R.id.btn_request_permission:
                        // The array is stored in the public permissions field as well as passed to
                        // the request, so it can still be read after this call.
                        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        PermissionHelper.requestPermissions(requireContext(), "storage2", 1033, "存储权限:申请存储权限", permissions,
                                new GeneralStoragePermissionCallback(GeneralFragment.this));
                        break;
                }
            }
        });

    }

    public final void showStorageTip() {
        AppUtil.showToast(requireContext(), "当前拥有存储权限 执行你要做的事");
    }

    public static void showStorageTipFor(GeneralFragment fragment) {
        fragment.showStorageTip();
    }

    public String[] permissions;
}
