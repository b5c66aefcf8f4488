/*
 * Connects AlarmActivity's bound fields to views found in the given source. The constructor
 * assigns mCommonTopBar and rlv and keeps the target. unbind nulls both fields and the target, so
 * a second unbind throws IllegalStateException. Binding happens before initTitleBar, which uses
 * these fields.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

/**
 * Binds the top bar and the alarm list of AlarmActivity; a missing view throws at construction.
 */
public class AlarmActivity_ViewBinding<T extends AlarmActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlarmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.rlv = null;

    this.target = null;
  }
}
