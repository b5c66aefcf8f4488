/*
 * Connects HeartHisFragment's view fields and its two arrow click handlers to an inflated layout,
 * and disconnects them in unbind. The constructor looks up each required view by id and assigns it
 * to the fragment's fields. iv_right is used both as a field and as a click target, while iv_left
 * is only a click target. Both clickable views are kept so unbind can detach their listeners.
 * unbind works once, and a second call throws.
 */
package com.evvivo.zhizunbao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.HeartChartView;
import com.evvivo.zhizunbao.ui.widget.HeartChartView2;
import com.flyco.tablayout.SegmentTabLayout;

/**
 * Bounded by HeartHisFragment, so a subclass of the fragment can be bound through the same type.
 */
public class HeartHisFragment_ViewBinding<T extends HeartHisFragment> implements Unbinder {
  /**
   * Cleared in unbind, where it also serves as the marker that unbinding has already happened.
   */
  protected T target;

  private View viewIvRight;

  private View viewIvLeft;

  @UiThread
  public HeartHisFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // iv_right is looked up once as a plain View and then cast, so the same instance becomes the
    // field and carries the listener. The description names both uses.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", AppCompatImageView.class);
    viewIvRight = view;
    // The listener gets both this binding and the fragment.
    view.setOnClickListener(new HeartHisRightClickListener(this, target));

    target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", HeartChartView.class);
    target.chartView2 = Utils.findRequiredViewAsType(source, R.id.chartView2, "field 'chartView2'", HeartChartView2.class);
    target.tv_average_heart = Utils.findRequiredViewAsType(source, R.id.tv_average_heart, "field 'tv_average_heart'", TextView.class);
    target.tv_max_heart = Utils.findRequiredViewAsType(source, R.id.tv_max_heart, "field 'tv_max_heart'", TextView.class);
    target.tv_min_heart = Utils.findRequiredViewAsType(source, R.id.tv_min_heart, "field 'tv_min_heart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new HeartHisLeftClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stl = null;
    target.tvTime = null;
    target.ivRight = null;
    target.chartView = null;
    target.chartView2 = null;
    target.tv_average_heart = null;
    target.tv_max_heart = null;
    target.tv_min_heart = null;

    // Removing the listeners means the views no longer hold the listener objects, which reference
    // this binding and the fragment.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;

    this.target = null;
  }
}
