/*
 * Connects RunActivity's layout to its fields and handlers. The constructor looks up each required
 * view and casts it into the matching field. It attaches click listeners that call onClick, and a
 * long-click listener on the run button that calls onLongClick. Views that carry listeners are
 * also kept in private fields so unbind can detach them. unbind nulls every bound field and the
 * target, and a second call throws.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.evvivo.zhizunbao.ui.widget.RoundButton;
import com.evvivo.zhizunbao.ui.widget.WaveView;

public class RunActivity_ViewBinding<T extends RunActivity> implements Unbinder {
  protected T target;

  private View gpsView;

  private View runView;

  private View hisView;

  private View locationView;

  @UiThread
  public RunActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes the lookup throw; the text names the field
    // and handlers for that error.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWaveView'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.tv_gps, "field 'tvGps' and method 'onClick'");
    target.tvGps = Utils.castView(view, R.id.tv_gps, "field 'tvGps'", TextView.class);
    gpsView = view;
    // The debounced listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvDis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_run, "field 'tvRun', method 'onClick', and method 'onLongClick'");
    target.tvRun = Utils.castView(view, R.id.tv_run, "field 'tvRun'", RoundButton.class);
    runView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The long press passes its return value through, so onLongClick decides whether the press is
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    // tv_his and tv_location have no fields; their views are held only so unbind can remove the
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_his, "method 'onClick'");
    hisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "method 'onClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call is an error because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.mWaveView = null;
    target.tvGps = null;
    target.tvDis = null;
    target.tvRun = null;
    target.tvTime = null;
    target.tvSpeed = null;

    gpsView.setOnClickListener(null);
    gpsView = null;
    runView.setOnClickListener(null);
    runView.setOnLongClickListener(null);
    runView = null;
    hisView.setOnClickListener(null);
    hisView = null;
    locationView.setOnClickListener(null);
    locationView = null;

    this.target = null;
  }
}
