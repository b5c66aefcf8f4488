/*
 * Assigns HeightActivity's ruler, mCommonTopBar and tv_height from the source view, each found by
 * id and cast to its type, and keeps the target. unbind sets the three fields and the target back
 * to null; calling it again throws IllegalStateException. BaseActivity.setContentView binds before
 * onCreate goes on to configure the ruler.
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
import com.evvivo.zhizunbao.ui.widget.RulerView;

/**
 * Binds the ruler, top bar and value label of HeightActivity. Fields only.
 */
public class HeightActivity_ViewBinding<T extends HeightActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HeightActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ruler = Utils.findRequiredViewAsType(source, R.id.ruler, "field 'ruler'", RulerView.class);
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ruler = null;
    target.mCommonTopBar = null;
    target.tv_height = null;

    this.target = null;
  }
}
