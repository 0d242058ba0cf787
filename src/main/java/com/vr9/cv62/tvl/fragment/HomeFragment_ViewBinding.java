/*
 * Binds HomeFragment's twelve layout views. The constructor finds each id in the source view,
 * checks the view's class and stores it in the matching fragment field. unbind clears those fields
 * once and drops the target.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // target is kept so that unbind can clear the same fragment's fields later.
    this.target = target;

    // Each lookup requires the id to exist and the view to match the listed class, such as
    // ConstraintLayout for csl_no_wifi or ProgressBar for progress; otherwise it fails with a
    // message naming the field.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.csl_no_wifi = Utils.findRequiredViewAsType(source, R.id.csl_no_wifi, "field 'csl_no_wifi'", ConstraintLayout.class);
    target.llt_data = Utils.findRequiredViewAsType(source, R.id.llt_data, "field 'llt_data'", LinearLayout.class);
    target.csl_scanner = Utils.findRequiredViewAsType(source, R.id.csl_scanner, "field 'csl_scanner'", ConstraintLayout.class);
    target.csl_scannering = Utils.findRequiredViewAsType(source, R.id.csl_scannering, "field 'csl_scannering'", ConstraintLayout.class);
    target.tv_number_scanner = Utils.findRequiredViewAsType(source, R.id.tv_number_scanner, "field 'tv_number_scanner'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_number_2 = Utils.findRequiredViewAsType(source, R.id.tv_number_2, "field 'tv_number_2'", TextView.class);
    target.csl_tips = Utils.findRequiredViewAsType(source, R.id.csl_tips, "field 'csl_tips'", ConstraintLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.iv_dangerous = Utils.findRequiredViewAsType(source, R.id.iv_dangerous, "field 'iv_dangerous'", ImageView.class);
    target.iv_dangerous2 = Utils.findRequiredViewAsType(source, R.id.iv_dangerous2, "field 'iv_dangerous2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, HomeFragment code must not use any of the twelve fields until a new
    // binding is made.
    target.iv_screen = null;
    target.csl_no_wifi = null;
    target.llt_data = null;
    target.csl_scanner = null;
    target.csl_scannering = null;
    target.tv_number_scanner = null;
    target.tv_number = null;
    target.tv_number_2 = null;
    target.csl_tips = null;
    target.progress = null;
    target.iv_dangerous = null;
    target.iv_dangerous2 = null;
  }
}
