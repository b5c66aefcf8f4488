/*
 * Connects SmsActivity's top bar, switch, row and SMS icon to its fields, and sends clicks on the
 * row through a debouncing listener to onClick. unbind clears the four fields, detaches the row's
 * listener and drops the target, and it throws if called again.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class SmsActivity_ViewBinding<T extends SmsActivity> implements Unbinder {
  protected T target;

  /**
   * Only the row gets a listener, so it is the only view kept for unbind to detach.
   */
  private View viewRl;

  @UiThread
  public SmsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    // No click listener is attached to the switch; only clicks on the row reach onClick.
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    viewRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_sms = Utils.findRequiredViewAsType(source, R.id.img_sms, "field 'img_sms'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.switch1 = null;
    target.rl = null;
    target.img_sms = null;

    viewRl.setOnClickListener(null);
    viewRl = null;

    this.target = null;
  }
}
