/*
 * Connects SexActivity to its layout. The constructor finds the top bar and the man and woman
 * icons and stores them in the activity's fields. Clicks on either icon go through a debouncing
 * listener to onClick. unbind clears those fields and listeners and can succeed only once.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class SexActivity_ViewBinding<T extends SexActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners from the two icon views.
   */
  private View viewMan;

  private View viewWoman;

  @UiThread
  public SexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    view = Utils.findRequiredView(source, R.id.man, "field 'man' and method 'onClick'");
    target.man = Utils.castView(view, R.id.man, "field 'man'", AppCompatImageView.class);
    viewMan = view;
    // DebouncingOnClickListener ignores a click that arrives before its queued re-enable has run,
    // so a fast double tap does not call onClick and upload the choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.woman, "field 'woman' and method 'onClick'");
    target.woman = Utils.castView(view, R.id.woman, "field 'woman'", AppCompatImageView.class);
    viewWoman = view;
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
    // target is the only state that marks a live binding, so a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.man = null;
    target.woman = null;

    viewMan.setOnClickListener(null);
    viewMan = null;
    viewWoman.setOnClickListener(null);
    viewWoman = null;

    this.target = null;
  }
}
