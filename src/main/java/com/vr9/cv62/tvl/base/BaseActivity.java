/*
 * Supplies the shared base for the app's activities. A subclass provides a layout and an initView
 * step, and initBaseView runs that step after turning swipe-back off. It then registers the
 * activity on the default EventBus with a handler that finishes the activity on message 1 unless
 * it is SplashActivity. Events sent with postEventBus reach onMessageEvent on the main thread and
 * are passed to the stored listener, and onDestroy removes the registration. It also offers click
 * binding, press scaling, a 500 ms fast-click guard and setStatusHeight, which sizes a top spacer
 * view from a cached or freshly computed height.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.vr9.cv62.tvl.SplashActivity;

import h.f.a.h_2;
import h.m.a.b;
import app.common.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础的 activity
 */
public abstract class BaseActivity extends BFYBaseActivity {
    @LayoutRes
    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    public interface ClickListener {
        void onClick(View view);
    }

    @Override
    public int getBaseLayout() {
        // The base class asks for its layout through this hook, so the value a subclass returns
        // from getLayout is the one it receives.
        return getLayout();
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // initView runs before the registration below. If a subclass calls createEventBus inside
        // initView, its listener is kept, because the later call here sees the activity already
        // registered and changes nothing.
        initView(savedInstanceState);
        getSwipeBackLayout();

        h_2.b(getWindow());
        // Message 1 is a close signal: each registered activity other than SplashActivity finishes
        // itself. Any other message code is ignored by this handler.
        createEventBus(message -> {
            switch (message.getMessage()) {
                case 1:
                    if (!(this instanceof SplashActivity)) {
                        finish();
                    }
                    break;
            }
        });
    }

    // 通过id 和 接口 初始化 相同的OnClick事件
    public void addClick(@IdRes int[] ids, ClickListener clickListener) {
        for (int id : ids) {
            // Each id must exist in this activity's view tree; for a missing id findViewById
            // returns null and the setOnClickListener call throws.
            this.findViewById(id).setOnClickListener(clickListener::onClick);
        }
    }

    /**
     * Shrinks the view to 0.92 while pressed and restores it on release or cancel, 50 ms each way.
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
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs after the scale animation starts.
                return false;
            }
        });
    }

    /**
     * 用于 eventbus 发送事件
     */
    public void postEventBus(int msg) {
        EventBus.getDefault().post(new MessageEvent(msg));
    }

    public void postEventBus(int msg, Object obj) {
        EventBus.getDefault().post(new MessageEvent(msg, obj));
    }


    public OnEventBusListener onEventBusListener;

    /**
     * 开启event bus监听
     *
     * @param onEventBusListener 实现监听事件
     */
    public void createEventBus(OnEventBusListener onEventBusListener) {
        // Registration happens at most once per instance. A second call while registered is
        // ignored together with its listener, so the first listener passed stays in effect.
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
        // EventBus calls this on the main thread for each MessageEvent posted while the activity
        // is registered. The listener is set in the same step as registration, so it is present
        // whenever this runs.
        onEventBusListener.onMessageEvent(message);
    }

    /**
     * 上次点击时间，用于防止快速点击
     */
    public static long lastClickTime;

    /**
     * 防止快速点击
     *
     * @return true 为快速点击
     */
    public static synchronized boolean isFastClick() {
        // lastClickTime is static, so one timestamp is shared by every BaseActivity in the
        // process, and a tap on one screen blocks a tap on another within 500 ms.
        long time = System.currentTimeMillis();
        // Math.abs makes the test symmetric, so a clock set back by less than 500 ms also counts
        // as fast. Example: last click at 10,000 ms and now 10,300 gives 300 < 500, so it returns
        // true and the reference stays 10,000. At 10,600 the gap is 600, so it returns false and
        // 10,600 becomes the reference.
        if (Math.abs((lastClickTime - time)) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with createEventBus; the isRegistered check skips activities that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPrepareCreate() {
        h.i.a.e.a.a(this);
    }

    /**
     * Height is cached under "screenTopH". A positive cached value is applied at once. Otherwise
     * the callback computes it, using the bottom of the first entry in info.b when info.a is true
     * and the list is non-empty, else SizeUtils.dp2px(10.0F). It stores the result so later screens
     * skip the callback.
     */
    public void setStatusHeight(View v) {
        // The screenTopH key is shared with BaseFragment.setStatusHeight, so whichever screen
        // computes the height first fixes it for all later screens of both kinds.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            v.setLayoutParams(layoutParams);
        } else {
            b.b().a(this);
            b.b().a(this, info -> {
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                if (info.a && info.b.size() > 0) {
                    layoutParams.height = info.b.get(0).bottom;
                    PreferenceUtil.put("screenTopH", layoutParams.height);
                } else {
                    // The 10 dp fallback is cached as well, so a screen that reported no entries
                    // is never asked again.
                    layoutParams.height = SizeUtils.dp2px(10.0F);
                    PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10.0F));
                }
                v.setLayoutParams(layoutParams);
            });
        }
    }
}
