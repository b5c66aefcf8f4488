/*
 * Binds an OpinionActivity's top bar and two text fields from a root view. It also routes clicks
 * on bt_ok through a debouncing listener to the activity's onClick. unbind clears the fields and
 * detaches that listener. It throws if the binding was already released.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class OpinionActivity_ViewBinding<T extends OpinionActivity> implements Unbinder {
  protected T target;

  private View btOkView;

  @UiThread
  public OpinionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.edit_opinion = Utils.findRequiredViewAsType(source, R.id.edit_opinion, "field 'edit_opinion'", EditText.class);
    target.edit_phone_number = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'edit_phone_number'", EditText.class);
    View view;
    // bt_ok has no field on the activity; only its click is bound. This binding therefore keeps
    // the view itself so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the binding cannot be released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.edit_opinion = null;
    target.edit_phone_number = null;

    btOkView.setOnClickListener(null);
    btOkView = null;

    this.target = null;
  }
}
