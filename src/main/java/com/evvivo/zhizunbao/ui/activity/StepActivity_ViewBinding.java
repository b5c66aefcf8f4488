/*
 * Connects StepActivity's six view fields to the views with matching ids inside source: the
 * toolbar, the refresh layout, the progress ring and three text views. The constructor fails at
 * once if any of these views is missing or has another type. unbind sets all six fields to null,
 * so the activity stops holding its views, and then clears target. It may run only once; a second
 * call finds target null and throws IllegalStateException.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.RoundProgressView;

public class StepActivity_ViewBinding<T extends StepActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StepActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.home_SwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_SwipeRefreshLayout, "field 'home_SwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.step_RoundProgressView = Utils.findRequiredViewAsType(source, R.id.step_RoundProgressView, "field 'step_RoundProgressView'", RoundProgressView.class);
    target.tv_step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
    target.tv_kcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tv_kcal'", TextView.class);
    target.tv_km = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tv_km'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.home_SwipeRefreshLayout = null;
    target.step_RoundProgressView = null;
    target.tv_step = null;
    target.tv_kcal = null;
    target.tv_km = null;

    this.target = null;
  }
}
