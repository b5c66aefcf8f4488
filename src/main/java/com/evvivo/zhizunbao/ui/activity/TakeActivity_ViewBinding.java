/*
 * Connects TakeActivity's four view fields to the views with those ids inside source. Clicks on
 * the rl row go to the activity's onClick through ButterKnife's DebouncingOnClickListener. The row
 * view is kept so that unbind can remove that listener after setting the fields to null. A second
 * unbind throws IllegalStateException.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class TakeActivity_ViewBinding<T extends TakeActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the row view whose click listener unbind must remove.
   */
  private View rlView;

  @UiThread
  public TakeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    rlView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.rlHint = null;
    target.switch1 = null;
    target.rl = null;

    // Removing the listener stops a later click from calling onClick on an activity that has
    // already been unbound.
    rlView.setOnClickListener(null);
    rlView = null;

    this.target = null;
  }
}
