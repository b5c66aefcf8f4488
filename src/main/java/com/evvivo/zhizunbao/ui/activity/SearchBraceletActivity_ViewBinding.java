/*
 * Fills the activity's top bar and list fields from the layout and sends the search button's
 * clicks to onClick through a debounced listener. unbind reverses this: it nulls the fields,
 * removes the listener and clears the target, and it throws if called again.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

/**
 * Binds the top bar, the band list and the search button of SearchBraceletActivity.
 */
public class SearchBraceletActivity_ViewBinding<T extends SearchBraceletActivity> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public SearchBraceletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    // The search button has no field; searchView holds it only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ib_search_bracelet, "method 'onClick'");
    searchView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.rlv = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
