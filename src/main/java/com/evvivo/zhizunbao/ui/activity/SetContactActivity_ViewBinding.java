/*
 * Connects SetContactActivity's annotated fields and click handler to views found in a source
 * view. The constructor looks up the top bar and both edit fields and assigns them into the
 * target. It then attaches debouncing click listeners to the two delete icons, and those listeners
 * forward to target.onClick. unbind reverses all of this by nulling the fields and detaching the
 * listeners, and it may run only once.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class SetContactActivity_ViewBinding<T extends SetContactActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the next one hold the two delete icons, so that unbind can remove their
   * listeners later.
   */
  private View view2131427619;

  private View view2131427621;

  @UiThread
  public SetContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this lookup throw, and the quoted text names
    // the field in the error message.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_number = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'edit_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_delete1, "method 'onClick'");
    view2131427619 = view;
    // The debouncing listener drops clicks that come too soon after the previous one, so rapid
    // taps clear the field only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete2, "method 'onClick'");
    view2131427621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.edit_name = null;
    target.edit_number = null;

    view2131427619.setOnClickListener(null);
    view2131427619 = null;
    view2131427621.setOnClickListener(null);
    view2131427621 = null;

    this.target = null;
  }
}
