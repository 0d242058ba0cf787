/*
 * Shows nine check items and how many of them have been checked, both read from the preference
 * string stored under "check". That string is treated as holding one character per checked item,
 * with the digits 0 to 8 marking items. The views are filled when the view is created and
 * refreshed on bus messages 3 and 6.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.view.CheckView;

public class CheckFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_percent)
    public TextView tv_percent;
    @BindView(R.id.cv_1)
    public CheckView cv_1;
    @BindView(R.id.cv_2)
    public CheckView cv_2;
    @BindView(R.id.cv_3)
    public CheckView cv_3;
    @BindView(R.id.cv_4)
    public CheckView cv_4;
    @BindView(R.id.cv_5)
    public CheckView cv_5;
    @BindView(R.id.cv_6)
    public CheckView cv_6;
    @BindView(R.id.cv_7)
    public CheckView cv_7;
    @BindView(R.id.cv_8)
    public CheckView cv_8;
    @BindView(R.id.cv_9)
    public CheckView cv_9;

    public void updatePercent() {
        // 已排查的项目数
        int size = PreferenceUtil.getString("check", "").length();
        tv_percent.setText("已排查 " + ((size * 100) / 9) + "%");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        refreshChecks();
        createEventBus(message -> {
            // The bus can deliver after the fragment is detached; isAdded stops the refresh from
            // running for a fragment that is no longer attached.
            if (!isAdded()) {
                return;
            }
            switch (message.getMessage()) {
                case 3:
                    refreshChecks();
                    break;
                case 6:
                    refreshChecks();
                    break;
            }
        });
    }

    public final void refreshChecks() {
        // Each CheckView first gets its item index, 0 to 8. Its checked state is then set by
        // whether that index's digit appears in the stored string.
        cv_1.setData(0);
        cv_2.setData(1);
        cv_3.setData(2);
        cv_4.setData(3);
        cv_5.setData(4);
        cv_6.setData(5);
        cv_7.setData(6);
        cv_8.setData(7);
        cv_9.setData(8);
        updatePercent();
        String string = PreferenceUtil.getString("check", "");
        cv_1.setState(string.contains("0"));
        cv_2.setState(string.contains("1"));
        cv_3.setState(string.contains("2"));
        cv_4.setState(string.contains("3"));
        cv_5.setState(string.contains("4"));
        cv_6.setState(string.contains("5"));
        cv_7.setState(string.contains("6"));
        cv_8.setState(string.contains("7"));
        cv_9.setState(string.contains("8"));
    }
}
