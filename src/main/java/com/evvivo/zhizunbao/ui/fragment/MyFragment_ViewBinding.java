/*
 * At bind time the constructor finds each row, keeps it in a private field and gives it a fresh
 * FragmentClickListener aimed at the fragment. unbind walks the same four fields, clears their
 * listeners and nulls them, then nulls target so a second unbind throws.
 */
package com.evvivo.zhizunbao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;

/**
 * Sends the clicks on frag_my's four rows to MyFragment.onClick. Each lookup throws if its row is
 * missing from the layout.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * Row references are kept only so unbind can reach the views to detach their listeners.
   */
  private View viewItemInfo;

  private View viewItemGoals;

  private View viewItemSetting;

  private View viewItemOpinion;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the bound method in the error for a missing id.
    view = Utils.findRequiredView(source, R.id.item_info, "method 'onClick'");
    viewItemInfo = view;
    // All four listeners reach the same onClick, which tells the rows apart by view id.
    view.setOnClickListener(new FragmentClickListener(target));

    view = Utils.findRequiredView(source, R.id.item_goals, "method 'onClick'");
    viewItemGoals = view;
    view.setOnClickListener(new FragmentClickListener(target));

    view = Utils.findRequiredView(source, R.id.item_setting, "method 'onClick'");
    viewItemSetting = view;
    view.setOnClickListener(new FragmentClickListener(target));

    view = Utils.findRequiredView(source, R.id.item_opinion, "method 'onClick'");
    viewItemOpinion = view;
    view.setOnClickListener(new FragmentClickListener(target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The rows have no fields; removing each listener drops its reference to the fragment.
    viewItemInfo.setOnClickListener(null);
    viewItemInfo = null;
    viewItemGoals.setOnClickListener(null);
    viewItemGoals = null;
    viewItemSetting.setOnClickListener(null);
    viewItemSetting = null;
    viewItemOpinion.setOnClickListener(null);
    viewItemOpinion = null;

    this.target = null;
  }
}
