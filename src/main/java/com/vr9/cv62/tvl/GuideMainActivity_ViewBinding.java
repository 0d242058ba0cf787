/*
 * ButterKnife binding for GuideMainActivity: the constructor finds the header image, the big icon
 * and the name text and stores them on the activity; unbind nulls all three and the target.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GuideMainActivity_ViewBinding implements Unbinder {
  public GuideMainActivity target;

  @UiThread
  public GuideMainActivity_ViewBinding(GuideMainActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids fails here.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideMainActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.iv_icon = null;
    target.tv_name = null;
  }
}
