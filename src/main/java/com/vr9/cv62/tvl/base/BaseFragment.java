/*
 * Fragment counterpart of the base activity. onCreateView inflates getLayoutId, and initBaseView
 * hands over to the subclass's finishCreateView. Subclasses opt into the default EventBus with
 * createEventBus: MessageEvents are then delivered on the main thread to the stored listener, and
 * onDestroy unregisters. It repeats the activity helpers for click binding, press scaling, a 500
 * ms fast-click guard and top spacer sizing, which shares the cached screenTopH value with the
 * activity version.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;

import h.m.a.b;
import app.common.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类 碎片化面板
 * eventBus 已经整合
 */
public abstract class BaseFragment extends BFYBaseFragment {
    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    public interface ClickListener {
        void onClick(View view);
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Unlike the activity base, no EventBus registration happens here, so a fragment that
        // never calls createEventBus receives no messages.
        finishCreateView(savedInstanceState);
    }

    public abstract void finishCreateView(Bundle savedInstanceState);

    public void addClick(@IdRes int[] ids, ClickListener clickListener) {
        for (int id : ids) {
            // Ids are looked up in the host activity's whole view tree, not only this fragment's
            // view. The fragment must be attached, or requireActivity throws, and each id must be
            // present in that tree.
            requireActivity().findViewById(id).setOnClickListener(clickListener::onClick);
        }
    }

    /**
     * Same press feedback as the activity version: 0.92 scale on down and 1 on up or cancel, 50 ms
     * each. Returning false lets click handling continue.
     */
    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 缩放到0.92倍大小，时间为50毫秒
                        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 抬起或取消时按钮恢复原样
                        view.animate().scaleX(1).scaleY(1).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 用于 eventbus 发送事件
     */
    public static void postEventBus(int msg, Object obj) {
        // Static, so it can post without a fragment instance. The event goes to every registered
        // MessageEvent subscriber, activities included.
        EventBus.getDefault().post(new MessageEvent(msg, obj));
    }


    public OnEventBusListener onEventBusListener;

    /**
     * 开启event bus监听
     *
     * @param onEventBusListener 实现监听事件
     */
    public void createEventBus(OnEventBusListener onEventBusListener) {
        // Registration happens once per instance; later calls while registered are ignored
        // together with their listener.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;
        }
    }

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent message);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        onEventBusListener.onMessageEvent(message);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps the listener active for the
        // fragment's whole lifetime, across view recreation.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static long lastClickTime;

    /**
     * This timestamp is separate from BaseActivity.lastClickTime, so fragment taps and activity
     * taps are timed independently under the same 500 ms rule.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs((lastClickTime - time)) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public void setStatusHeight(View v) {
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            v.setLayoutParams(layoutParams);
        } else {
            // Both calls are tied to the host activity and throw if the fragment is detached. The
            // cached value under screenTopH is shared with BaseActivity.
            b.b().a(requireActivity());
            b.b().a(requireActivity(), info -> {
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                if (info.a && info.b.size() > 0) {
                    layoutParams.height = info.b.get(0).bottom;
                    PreferenceUtil.put("screenTopH", layoutParams.height);
                } else {
                    layoutParams.height = SizeUtils.dp2px(10.0F);
                    PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10.0F));
                }
                v.setLayoutParams(layoutParams);
            });
        }
    }
}
