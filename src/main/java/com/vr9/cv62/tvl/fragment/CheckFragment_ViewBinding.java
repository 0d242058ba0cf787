/*
 * ButterKnife binding for CheckFragment: the constructor looks up each view in the given source
 * view and assigns it to the fragment's public fields, and unbind clears them again.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.view.CheckView;

public class CheckFragment_ViewBinding implements Unbinder {
  public CheckFragment target;

  @UiThread
  public CheckFragment_ViewBinding(CheckFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when an id is missing or its
    // view is of another class. The layout must therefore contain all eleven views with these ids
    // and types.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.cv_1 = Utils.findRequiredViewAsType(source, R.id.cv_1, "field 'cv_1'", CheckView.class);
    target.cv_2 = Utils.findRequiredViewAsType(source, R.id.cv_2, "field 'cv_2'", CheckView.class);
    target.cv_3 = Utils.findRequiredViewAsType(source, R.id.cv_3, "field 'cv_3'", CheckView.class);
    target.cv_4 = Utils.findRequiredViewAsType(source, R.id.cv_4, "field 'cv_4'", CheckView.class);
    target.cv_5 = Utils.findRequiredViewAsType(source, R.id.cv_5, "field 'cv_5'", CheckView.class);
    target.cv_6 = Utils.findRequiredViewAsType(source, R.id.cv_6, "field 'cv_6'", CheckView.class);
    target.cv_7 = Utils.findRequiredViewAsType(source, R.id.cv_7, "field 'cv_7'", CheckView.class);
    target.cv_8 = Utils.findRequiredViewAsType(source, R.id.cv_8, "field 'cv_8'", CheckView.class);
    target.cv_9 = Utils.findRequiredViewAsType(source, R.id.cv_9, "field 'cv_9'", CheckView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckFragment target = this.target;
    // unbind works once: target is nulled before the fields are cleared, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, CheckFragment methods such as refreshChecks and updatePercent
    // must not run until a new binding is made.
    target.iv_screen = null;
    target.tv_percent = null;
    target.cv_1 = null;
    target.cv_2 = null;
    target.cv_3 = null;
    target.cv_4 = null;
    target.cv_5 = null;
    target.cv_6 = null;
    target.cv_7 = null;
    target.cv_8 = null;
    target.cv_9 = null;
  }
}
