/*
 * Binds the ten views that WIFIResultActivity uses to its fields by id, following the Butter Knife
 * Unbinder contract. The constructor looks up each view with findRequiredViewAsType, which throws
 * if an id is missing or the view has a different type. unbind sets every field back to null and
 * can run only once. The assignments here must match the @BindView fields in WIFIResultActivity
 * one for one.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WIFIResultActivity_ViewBinding implements Unbinder {
  public WIFIResultActivity target;

  @UiThread
  public WIFIResultActivity_ViewBinding(WIFIResultActivity target, View source) {
    this.target = target;

    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_un_know = Utils.findRequiredViewAsType(source, R.id.tv_un_know, "field 'tv_un_know'", TextView.class);
    target.tv_safe = Utils.findRequiredViewAsType(source, R.id.tv_safe, "field 'tv_safe'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rtl_restart = Utils.findRequiredViewAsType(source, R.id.rtl_restart, "field 'rtl_restart'", RelativeLayout.class);
    target.tv_restart = Utils.findRequiredViewAsType(source, R.id.tv_restart, "field 'tv_restart'", TextView.class);
    target.csl_ad = Utils.findRequiredViewAsType(source, R.id.csl_ad, "field 'csl_ad'", ConstraintLayout.class);
    target.tv_to_see = Utils.findRequiredViewAsType(source, R.id.tv_to_see, "field 'tv_to_see'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WIFIResultActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped before the fields are nulled, so the binding stops
    // holding the activity after this call.
    this.target = null;

    target.iv_screen = null;
    target.tv_notice = null;
    target.tv_un_know = null;
    target.tv_safe = null;
    target.recyclerview = null;
    target.rtl_restart = null;
    target.tv_restart = null;
    target.csl_ad = null;
    target.tv_to_see = null;
    target.tv_tips = null;
  }
}
