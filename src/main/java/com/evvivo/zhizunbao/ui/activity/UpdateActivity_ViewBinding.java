/*
 * Binds the update screen's views into an UpdateActivity and sends clicks on its two OK buttons to
 * the activity's onClick, then undoes all of it in unbind. The constructor looks up every view by
 * id inside source, and a view that is missing or of the wrong type stops binding with an error
 * naming the field. Only the two clickable views are also kept here, because unbind needs them to
 * detach their listeners.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class UpdateActivity_ViewBinding<T extends UpdateActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the bracelet OK button; the target's
   * own field is cleared separately.
   */
  private View braceletOkClickView;

  private View appOkClickView;

  @UiThread
  public UpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.tv_app_update = Utils.findRequiredViewAsType(source, R.id.tv_app_update, "field 'tv_app_update'", TextView.class);
    target.tv_bracelet_update = Utils.findRequiredViewAsType(source, R.id.tv_bracelet_update, "field 'tv_bracelet_update'", TextView.class);
    target.tv_bracelet_version = Utils.findRequiredViewAsType(source, R.id.tv_bracelet_version, "field 'tv_bracelet_version'", TextView.class);
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
    // The description names both the field and the onClick method, so a missing view points at
    // whichever one needs it.
    view = Utils.findRequiredView(source, R.id.bt_bracelet_ok, "field 'bt_bracelet_ok' and method 'onClick'");
    target.bt_bracelet_ok = Utils.castView(view, R.id.bt_bracelet_ok, "field 'bt_bracelet_ok'", Button.class);
    braceletOkClickView = view;
    // DebouncingOnClickListener drops further taps that arrive before its posted reset runs, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_app_ok, "field 'bt_app_ok' and method 'onClick'");
    target.bt_app_ok = Utils.castView(view, R.id.bt_app_ok, "field 'bt_app_ok'", Button.class);
    appOkClickView = view;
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
    // A null target means unbind already ran; a second call throws instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.tv_app_update = null;
    target.tv_bracelet_update = null;
    target.tv_bracelet_version = null;
    target.tv_app_version = null;
    target.bt_bracelet_ok = null;
    target.bt_app_ok = null;

    // Listeners are removed before the references are dropped, so the buttons can no longer call
    // into an activity that has been unbound.
    braceletOkClickView.setOnClickListener(null);
    braceletOkClickView = null;
    appOkClickView.setOnClickListener(null);
    appOkClickView = null;
    this.target = null;
  }
}
