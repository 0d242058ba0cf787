/*
 * ButterKnife binding for MainActivity: the constructor finds the Home, Check and General tab
 * labels in the layout and stores them on the activity; unbind nulls the three fields and the
 * target.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Required lookups, so a layout without one of these labels fails the binding.
    target.tv_tab_home = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tv_tab_home'", TextView.class);
    target.tv_tab_check = Utils.findRequiredViewAsType(source, R.id.tv_tab_check, "field 'tv_tab_check'", TextView.class);
    target.tv_tab_general = Utils.findRequiredViewAsType(source, R.id.tv_tab_general, "field 'tv_tab_general'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, the target being null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tab_home = null;
    target.tv_tab_check = null;
    target.tv_tab_general = null;
  }
}
