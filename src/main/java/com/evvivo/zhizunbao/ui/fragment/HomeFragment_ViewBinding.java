/*
 * Connects HomeFragment's view fields and six tile click handlers to an inflated layout, and
 * disconnects them in unbind. The constructor assigns each required view to the fragment's fields
 * by id, then looks up each tile, stores it and attaches a listener that holds this binding and
 * the fragment. unbind nulls the fields, detaches every tile listener and clears target last. It
 * works once, and a second call throws.
 */
package com.evvivo.zhizunbao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.RoundProgressView;

/**
 * Bounded by HomeFragment, so a subclass can be bound through the same type.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Cleared at the end of unbind and used as the marker that unbinding has happened.
   */
  protected T target;

  /**
   * Each tile view is kept only so unbind can remove its listener. The fragment gets no field for
   * it.
   */
  private View viewRelatSports;

  private View viewRelatHeart;

  private View viewRelatSleep;

  private View viewRelatTake;

  private View viewRelatTrajectory;

  private View viewRelatBlood;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup must find a view of the stated type. The quoted description identifies the field
    // in the failure message.
    target.home_SwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_SwipeRefreshLayout, "field 'home_SwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.home_linear = Utils.findRequiredViewAsType(source, R.id.home_linear, "field 'home_linear'", LinearLayout.class);
    target.home_linear0 = Utils.findRequiredViewAsType(source, R.id.home_linear0, "field 'home_linear0'", LinearLayout.class);
    target.home_linear1 = Utils.findRequiredViewAsType(source, R.id.home_linear1, "field 'home_linear1'", LinearLayout.class);
    target.home_linear2 = Utils.findRequiredViewAsType(source, R.id.home_linear2, "field 'home_linear2'", LinearLayout.class);
    target.home_linear3 = Utils.findRequiredViewAsType(source, R.id.home_linear3, "field 'home_linear3'", LinearLayout.class);
    target.step_RoundProgressView = Utils.findRequiredViewAsType(source, R.id.step_RoundProgressView, "field 'step_RoundProgressView'", RoundProgressView.class);
    target.tvCal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tvCal'", TextView.class);
    target.tvDis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvDis'", TextView.class);
    // Tiles are looked up as plain Views because only their clicks are bound. relat_trajectory and
    // relat_blood get listeners too.
    view = Utils.findRequiredView(source, R.id.relat_sports, "method 'onClick'");
    viewRelatSports = view;
    view.setOnClickListener(new HomeSportsClickListener(this, target));

    view = Utils.findRequiredView(source, R.id.relat_heart, "method 'onClick'");
    viewRelatHeart = view;
    view.setOnClickListener(new HomeHeartClickListener(this, target));

    view = Utils.findRequiredView(source, R.id.relat_sleep, "method 'onClick'");
    viewRelatSleep = view;
    view.setOnClickListener(new HomeSleepClickListener(this, target));

    view = Utils.findRequiredView(source, R.id.relat_take, "method 'onClick'");
    viewRelatTake = view;
    view.setOnClickListener(new HomeTakeClickListener(this, target));

    view = Utils.findRequiredView(source, R.id.relat_trajectory, "method 'onClick'");
    viewRelatTrajectory = view;
    view.setOnClickListener(new HomeTrajectoryClickListener(this, target));

    view = Utils.findRequiredView(source, R.id.relat_blood, "method 'onClick'");
    viewRelatBlood = view;
    view.setOnClickListener(new HomeBloodClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_SwipeRefreshLayout = null;
    target.home_linear = null;
    target.home_linear0 = null;
    target.home_linear1 = null;
    target.home_linear2 = null;
    target.home_linear3 = null;
    target.step_RoundProgressView = null;
    target.tvCal = null;
    target.tvDis = null;

    // Each tile drops its listener, so the views no longer hold references to this binding or the
    // fragment.
    viewRelatSports.setOnClickListener(null);
    viewRelatSports = null;
    viewRelatHeart.setOnClickListener(null);
    viewRelatHeart = null;
    viewRelatSleep.setOnClickListener(null);
    viewRelatSleep = null;
    viewRelatTake.setOnClickListener(null);
    viewRelatTake = null;
    viewRelatTrajectory.setOnClickListener(null);
    viewRelatTrajectory = null;
    viewRelatBlood.setOnClickListener(null);
    viewRelatBlood = null;

    // Cleared last, after every field and listener is released, marking the binding as unbound.
    this.target = null;
  }
}
