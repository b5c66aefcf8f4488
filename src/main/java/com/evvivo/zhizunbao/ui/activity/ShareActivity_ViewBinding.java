/*
 * Connects ShareActivity's annotated fields and its share button. The constructor assigns the top
 * bar and image view and attaches a click listener to the button, keeping the button so unbind can
 * detach it. unbind clears the fields, the listener and the target, and a second call throws.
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

/**
 * Binds the top bar and picture of ShareActivity and sends share button clicks to its onClick.
 */
public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on it.
   */
  private View viewBtShare;

  @UiThread
  public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.bt_share, "method 'onClick'");
    viewBtShare = view;
    // DebouncingOnClickListener forwards a click to doClick and ignores rapid repeat clicks, so a
    // quick double tap does not start two shares.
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

    target.mCommonTopBar = null;
    target.iv_share = null;

    // Removing the listener drops the button's reference back to the activity.
    viewBtShare.setOnClickListener(null);
    viewBtShare = null;

    this.target = null;
  }
}
