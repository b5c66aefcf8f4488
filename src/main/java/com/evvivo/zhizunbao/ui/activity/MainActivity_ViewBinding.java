/*
 * Wires MainActivity to its layout in one constructor pass. Thirteen fields are looked up and
 * cast, and six views get click listeners, each view kept in a private field so unbind can detach
 * it. unbind nulls the activity's fields, detaches and forgets the six listeners, then drops the
 * target; a second call throws IllegalStateException. A new clickable view needs a private field,
 * a listener here and a matching detach in unbind.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.BottomNavigationViewEx;
import com.flyco.tablayout.SegmentTabLayout;

/**
 * Binds activity_main's views to MainActivity and sends the date arrows and the four bottom tabs
 * to MainActivity.onClick. Each lookup throws if its view is missing from the layout.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on that.
   */
  protected T target;

  /**
   * Kept only for unbind: the listener views are not MainActivity fields, except bt_right, which
   * is also cast into one.
   */
  private View viewBtLeft;

  private View viewBtRight;

  private View viewLinearHome;

  private View viewLinearRecord;

  private View viewLinearSettings;

  private View viewLinearMy;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click target in turn; the private fields keep each view after this one moves
    // on.
    View view;
    // These lookups run before any listener is set, so a missing field view throws before any
    // click is wired.
    target.bnve = Utils.findRequiredViewAsType(source, R.id.bnve, "field 'bnve'", BottomNavigationViewEx.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linear_data = Utils.findRequiredViewAsType(source, R.id.linear_data, "field 'linear_data'", LinearLayout.class);
    target.linear_date = Utils.findRequiredViewAsType(source, R.id.linear_date, "field 'linear_date'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
    target.img_signal = Utils.findRequiredViewAsType(source, R.id.img_signal, "field 'img_signal'", AppCompatImageView.class);
    target.img_bt_right = Utils.findRequiredViewAsType(source, R.id.img_bt_right, "field 'img_bt_right'", AppCompatImageView.class);
    target.img_home = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'img_home'", AppCompatImageView.class);
    target.img_record = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'img_record'", AppCompatImageView.class);
    target.img_settings = Utils.findRequiredViewAsType(source, R.id.img_settings, "field 'img_settings'", AppCompatImageView.class);
    target.img_my = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'img_my'", AppCompatImageView.class);
    // All six listeners call the same onClick with the clicked view, so that method has to tell
    // them apart.
    view = Utils.findRequiredView(source, R.id.bt_left, "method 'onClick'");
    viewBtLeft = view;
    // Ignores a click that arrives before an earlier one has been handled, so a fast double tap on
    // a tab counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bt_right is both a field and a click target; the other five are click targets only.
    view = Utils.findRequiredView(source, R.id.bt_right, "field 'bt_right' and method 'onClick'");
    // castView checks the already-found view against AppCompatImageView and throws with the field
    // description if it is another type.
    target.bt_right = Utils.castView(view, R.id.bt_right, "field 'bt_right'", AppCompatImageView.class);
    viewBtRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The home, record, settings and my tab containers follow, each bound the same way as bt_left.
    view = Utils.findRequiredView(source, R.id.linear_home, "method 'onClick'");
    viewLinearHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_record, "method 'onClick'");
    viewLinearRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_settings, "method 'onClick'");
    viewLinearSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_my, "method 'onClick'");
    viewLinearMy = view;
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

    // bt_right is cleared here like the looked-up fields, although castView set it.
    target.bnve = null;
    target.toolbar = null;
    target.linear_data = null;
    target.linear_date = null;
    target.bt_right = null;
    target.tv_date = null;
    target.stl = null;
    target.img_signal = null;
    target.img_bt_right = null;
    target.img_home = null;
    target.img_record = null;
    target.img_settings = null;
    target.img_my = null;

    // The listeners capture target; removing them lets the activity go.
    viewBtLeft.setOnClickListener(null);
    viewBtLeft = null;
    viewBtRight.setOnClickListener(null);
    viewBtRight = null;
    viewLinearHome.setOnClickListener(null);
    viewLinearHome = null;
    viewLinearRecord.setOnClickListener(null);
    viewLinearRecord = null;
    viewLinearSettings.setOnClickListener(null);
    viewLinearSettings = null;
    viewLinearMy.setOnClickListener(null);
    viewLinearMy = null;

    // Cleared last; from here on the guard at the top of unbind throws.
    this.target = null;
  }
}
