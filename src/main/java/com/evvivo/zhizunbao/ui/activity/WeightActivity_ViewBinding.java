/*
 * Fills WeightActivity's four view fields from the given source view and clears them again on
 * unbind. The constructor must run once the layout holds all four ids. unbind may run only once,
 * since target is null after it and a second call throws.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.pickerview.lib.WheelView;
import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.evvivo.zhizunbao.ui.widget.RulerView;

/**
 * Binds the ruler, top bar, unit wheel and value label of WeightActivity. Fields only: the ruler
 * and wheel report through the listeners the activity sets itself.
 */
public class WeightActivity_ViewBinding<T extends WeightActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WeightActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class; the
    // quoted text names the field in that message.
    target.ruler = Utils.findRequiredViewAsType(source, R.id.ruler, "field 'ruler'", RulerView.class);
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", WheelView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected while the activity lives on.
    target.ruler = null;
    target.mCommonTopBar = null;
    target.unit = null;
    target.height = null;

    this.target = null;
  }
}
