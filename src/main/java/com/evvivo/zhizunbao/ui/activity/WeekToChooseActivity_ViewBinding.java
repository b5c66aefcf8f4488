/*
 * Binds the week picker's top bar and seven weekday images into a WeekToChooseActivity and sends
 * taps on any of the images to its single onClick. The constructor finds each view by id in source
 * and fails if one is missing or has the wrong type. Each image view is stored twice, in the
 * target's field and in a matching field here, so unbind can strip its listener after the target's
 * fields are cleared. unbind clears the target, and a second call throws.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class WeekToChooseActivity_ViewBinding<T extends WeekToChooseActivity> implements Unbinder {
  protected T target;

  /**
   * The seven click views here match img_week1 through img_week7 and exist only so unbind can
   * remove their listeners.
   */
  private View week1ClickView;

  private View week2ClickView;

  private View week3ClickView;

  private View week4ClickView;

  private View week5ClickView;

  private View week6ClickView;

  private View week7ClickView;

  @UiThread
  public WeekToChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The top bar is bound as a field only; it gets no click listener from this class.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    // Each image gets the same steps: find it, cast it into the target field, keep it here, then
    // attach a listener.
    view = Utils.findRequiredView(source, R.id.img_week1, "field 'img_week1' and method 'onClick'");
    target.img_week1 = Utils.castView(view, R.id.img_week1, "field 'img_week1'", ImageView.class);
    week1ClickView = view;
    // All seven listeners call the same onClick, which tells the days apart by the tapped view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_week2, "field 'img_week2' and method 'onClick'");
    target.img_week2 = Utils.castView(view, R.id.img_week2, "field 'img_week2'", ImageView.class);
    week2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_week3, "field 'img_week3' and method 'onClick'");
    target.img_week3 = Utils.castView(view, R.id.img_week3, "field 'img_week3'", ImageView.class);
    week3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_week4, "field 'img_week4' and method 'onClick'");
    target.img_week4 = Utils.castView(view, R.id.img_week4, "field 'img_week4'", ImageView.class);
    week4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_week5, "field 'img_week5' and method 'onClick'");
    target.img_week5 = Utils.castView(view, R.id.img_week5, "field 'img_week5'", ImageView.class);
    week5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_week6, "field 'img_week6' and method 'onClick'");
    target.img_week6 = Utils.castView(view, R.id.img_week6, "field 'img_week6'", ImageView.class);
    week6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_week7, "field 'img_week7' and method 'onClick'");
    target.img_week7 = Utils.castView(view, R.id.img_week7, "field 'img_week7'", ImageView.class);
    week7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.img_week1 = null;
    target.img_week2 = null;
    target.img_week3 = null;
    target.img_week4 = null;
    target.img_week5 = null;
    target.img_week6 = null;
    target.img_week7 = null;

    // Each listener is detached before its reference is dropped, so a later tap no longer reaches
    // the activity.
    week1ClickView.setOnClickListener(null);
    week1ClickView = null;
    week2ClickView.setOnClickListener(null);
    week2ClickView = null;
    week3ClickView.setOnClickListener(null);
    week3ClickView = null;
    week4ClickView.setOnClickListener(null);
    week4ClickView = null;
    week5ClickView.setOnClickListener(null);
    week5ClickView = null;
    week6ClickView.setOnClickListener(null);
    week6ClickView = null;
    week7ClickView.setOnClickListener(null);
    week7ClickView = null;
    this.target = null;
  }
}
