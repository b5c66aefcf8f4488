/*
 * Binds the settings screen's views to SettingActivity and routes clicks on six setting rows to
 * its onClick method. The constructor stores the top bar and the unit and contact rows in the
 * activity's fields. It attaches a debouncing listener to each of the six rows and keeps each row
 * view in a private field. unbind reverses this by clearing the activity's fields, detaching every
 * listener and dropping the target, so it can succeed only once after construction.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.evvivo.zhizunbao.ui.widget.ItemLinearLayout;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Row views are kept only so unbind can remove the click listeners attached to them.
   */
  private View viewItemUnit;

  private View viewItemContact;

  private View viewItemUpdate;

  private View viewItemOta;

  private View viewItemAbout;

  private View viewItemQuit;

  /**
   * Each lookup throws if its id is missing from source or, for the typed lookups, the view has
   * the wrong class; the quoted text names the field or method in that error.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    view = Utils.findRequiredView(source, R.id.item_unit, "field 'itemUnit' and method 'onClick'");
    target.itemUnit = Utils.castView(view, R.id.item_unit, "field 'itemUnit'", ItemLinearLayout.class);
    viewItemUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_contact, "field 'itemContact' and method 'onClick'");
    target.itemContact = Utils.castView(view, R.id.item_contact, "field 'itemContact'", ItemLinearLayout.class);
    viewItemContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The update, OTA, about and quit rows have no field in the activity; they are looked up only
    // to attach the click listener, so their error text names only the method.
    view = Utils.findRequiredView(source, R.id.item_update, "method 'onClick'");
    viewItemUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ota, "method 'onClick'");
    viewItemOta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "method 'onClick'");
    viewItemAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_quit, "method 'onClick'");
    viewItemQuit = view;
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
    // A second call fails here instead of reaching the view fields, which are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.itemUnit = null;
    target.itemContact = null;

    viewItemUnit.setOnClickListener(null);
    viewItemUnit = null;
    viewItemContact.setOnClickListener(null);
    viewItemContact = null;
    viewItemUpdate.setOnClickListener(null);
    viewItemUpdate = null;
    viewItemOta.setOnClickListener(null);
    viewItemOta = null;
    viewItemAbout.setOnClickListener(null);
    viewItemAbout = null;
    viewItemQuit.setOnClickListener(null);
    viewItemQuit = null;

    this.target = null;
  }
}
