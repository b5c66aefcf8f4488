/*
 * Connects SportDetailActivity's top bar and four text views to the inflated layout by id. unbind
 * nulls them all and its target, so it can run only once; a second call throws
 * IllegalStateException.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

/**
 * Binds the top bar and the four figures of SportDetailActivity. Fields only.
 */
public class SportDetailActivity_ViewBinding<T extends SportDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SportDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time when the id is missing or the view has another type, and the
    // message names the field.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_dis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tv_dis'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released even while the activity object is still
    // referenced.
    target.mCommonTopBar = null;
    target.tv_number = null;
    target.tv_dis = null;
    target.tv_speed = null;
    target.tv_time = null;

    this.target = null;
  }
}
