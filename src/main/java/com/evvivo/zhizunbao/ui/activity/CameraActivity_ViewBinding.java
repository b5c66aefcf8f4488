/*
 * Sets CameraActivity.surfaceView from the source and attaches a click listener to bt_shutter that
 * calls the activity's onClick, keeping that view so unbind can detach it. unbind clears the
 * field, the listener and the target in that order; a second call throws IllegalStateException.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;

/**
 * Binds the preview surface of CameraActivity and sends shutter button clicks to its onClick.
 */
public class CameraActivity_ViewBinding<T extends CameraActivity> implements Unbinder {
  protected T target;

  private View viewBtShutter;

  @UiThread
  public CameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    View view = Utils.findRequiredView(source, R.id.bt_shutter, "method 'onClick'");
    viewBtShutter = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap asks for one picture.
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

    target.surfaceView = null;

    viewBtShutter.setOnClickListener(null);
    viewBtShutter = null;

    this.target = null;
  }
}
