/*
 * Binds TestFrequencyActivity's top bar and wheel fields from the given view, throwing if either
 * required id is missing or has the wrong type; unbind nulls both fields and drops the target.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.wx.wheelview.widget.WheelView;

public class TestFrequencyActivity_ViewBinding<T extends TestFrequencyActivity>
    implements Unbinder {
  protected T target;

  @UiThread
  public TestFrequencyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.wheelview_min = Utils.findRequiredViewAsType(source, R.id.wheelview_min, "field 'wheelview_min'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.wheelview_min = null;

    this.target = null;
  }
}
