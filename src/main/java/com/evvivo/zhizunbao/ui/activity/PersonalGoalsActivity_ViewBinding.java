/*
 * Connects PersonalGoalsActivity to its layout. The constructor stores the top bar and the two
 * goal TextViews in the activity's fields and sends clicks on the step row, the sleep row and the
 * OK button to its onClick(View). The three clickable views are kept so that unbind() can remove
 * their listeners. unbind() clears everything and throws if called a second time.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class PersonalGoalsActivity_ViewBinding<T extends PersonalGoalsActivity> implements Unbinder {
  protected T target;

  private View linearStepView;

  private View linearSleepView;

  private View btOkView;

  @UiThread
  public PersonalGoalsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
    // type, so a layout mismatch shows up during binding.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.tv_step_goals = Utils.findRequiredViewAsType(source, R.id.tv_step_goals, "field 'tv_step_goals'", TextView.class);
    target.tv_sleep_goals = Utils.findRequiredViewAsType(source, R.id.tv_sleep_goals, "field 'tv_sleep_goals'", TextView.class);
    // The rows are bound for clicks only, and onClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.linear_step, "method 'onClick'");
    linearStepView = view;
    // Debouncing drops a repeat click that arrives before the previous one is handled, so a quick
    // double tap builds and shows one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_sleep, "method 'onClick'");
    linearSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.tv_step_goals = null;
    target.tv_sleep_goals = null;

    // Removing the listeners breaks their reference to target, so the views no longer hold the
    // activity.
    linearStepView.setOnClickListener(null);
    linearStepView = null;
    linearSleepView.setOnClickListener(null);
    linearSleepView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;

    this.target = null;
  }
}
