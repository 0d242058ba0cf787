package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for AnyLayer: shows a content layout centred over the activity on a coloured
 * background, closed by a touch outside or the back key where allowed, or by dismiss.
 */
public class AnyLayer {
    public interface IDataBinder {
        void bind(AnyLayer layer);
    }

    public final Activity activity;
    public int contentRes;
    public boolean cancelableOnTouchOutside = true;
    public boolean cancelableOnClickKeyBack = true;
    public int backgroundColor = Color.TRANSPARENT;
    public IDataBinder dataBinder;
    public FrameLayout layer;
    public View content;

    public AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutRes) {
        contentRes = layoutRes;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer bindData(IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public void show() {
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(activity).inflate(contentRes, layer, false);
        content.setClickable(true);
        layer.addView(content, new FrameLayout.LayoutParams(content.getLayoutParams().width,
                content.getLayoutParams().height, Gravity.CENTER));
        layer.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        layer.setFocusableInTouchMode(true);
        layer.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (cancelableOnClickKeyBack && event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layer.requestFocus();
        if (dataBinder != null) dataBinder.bind(this);
    }

    public void dismiss() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    public <V extends View> V getView(int id) {
        return content.findViewById(id);
    }
}
