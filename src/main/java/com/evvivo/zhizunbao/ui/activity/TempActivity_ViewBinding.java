/*
 * Connects TempActivity's scale bar and height label fields to the views with those ids inside
 * source, and fails at once if either view is missing or has another type. unbind sets both fields
 * to null and clears target; a second call throws IllegalStateException.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.MnScaleBar;

public class TempActivity_ViewBinding<T extends TempActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TempActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.scale_bar = Utils.findRequiredViewAsType(source, R.id.scale_bar, "field 'scale_bar'", MnScaleBar.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scale_bar = null;
    target.tv_height = null;

    this.target = null;
  }
}
