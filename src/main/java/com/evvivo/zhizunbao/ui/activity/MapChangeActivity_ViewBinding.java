/*
 * Connects MapChangeActivity's two annotated fields to views in the inflated layout. The
 * constructor looks each view up by id and assigns it. unbind later nulls both fields and its own
 * target reference, so it can run only once per binding.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

/**
 * Binds the top bar and map of MapChangeActivity. Fields only.
 */
public class MapChangeActivity_ViewBinding<T extends MapChangeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MapChangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view is not of the
    // given class, and the error names the field.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.mapView = null;

    this.target = null;
  }
}
