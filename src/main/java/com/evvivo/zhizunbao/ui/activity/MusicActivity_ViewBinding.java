/*
 * Binds a MusicActivity's views from a root view and releases them again. The constructor looks up
 * each required view by id, casts it, and stores it on the target. It also routes clicks on the rl
 * layout through a debouncing listener to target.onClick. unbind clears those fields and detaches
 * the listener, and a binding can be released only once.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class MusicActivity_ViewBinding<T extends MusicActivity> implements Unbinder {
  protected T target;

  private View rlView;

  @UiThread
  public MusicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    // Holding the rl view here lets unbind detach its click listener after the target's rl field
    // has been set to null.
    rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_music = Utils.findRequiredViewAsType(source, R.id.img_music, "field 'img_music'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran on this binding, so a second call fails here instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.switch1 = null;
    target.rl = null;
    target.img_music = null;

    rlView.setOnClickListener(null);
    rlView = null;

    this.target = null;
  }
}
