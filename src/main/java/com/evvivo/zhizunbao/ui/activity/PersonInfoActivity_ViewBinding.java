/*
 * Connects PersonInfoActivity to its layout. The constructor looks up each required view under the
 * given root, stores the typed view in the activity's field, and sends clicks on the image, the
 * six item rows and the OK button to the activity's single onClick(View). References to the
 * clicked views are kept here so that unbind() can remove their listeners later. The constructor
 * expects an inflated layout, and unbind() may run only once; a second call throws.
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
import com.evvivo.zhizunbao.ui.widget.RunningCircle;

/**
 * T lets a subclass of PersonInfoActivity use this binding, because every access goes through
 * fields and the onClick it inherits.
 */
public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * The views in these fields are held only so unbind() can remove their click listeners; the
   * activity's own fields are set separately.
   */
  private View imgView;

  private View itemNameView;

  private View itemSexView;

  private View itemBirthView;

  private View itemHeightView;

  private View itemWeightView;

  private View itemUnitView;

  private View btOkView;

  @UiThread
  public PersonInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the id is absent
    // from source, so a layout without R.id.img fails here and not at first use.
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
    // castView throws if the found view is not a RunningCircle, naming the field in the message.
    target.img = Utils.castView(view, R.id.img, "field 'img'", RunningCircle.class);
    imgView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap reaches onClick once; every bound view forwards to the same
    // onClick, which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_name, "field 'itemName' and method 'onClick'");
    target.itemName = Utils.castView(view, R.id.item_name, "field 'itemName'", ItemLinearLayout.class);
    itemNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sex, "field 'itemSex' and method 'onClick'");
    target.itemSex = Utils.castView(view, R.id.item_sex, "field 'itemSex'", ItemLinearLayout.class);
    itemSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_birth, "field 'itemBirth' and method 'onClick'");
    target.itemBirth = Utils.castView(view, R.id.item_birth, "field 'itemBirth'", ItemLinearLayout.class);
    itemBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_height, "field 'itemHeight' and method 'onClick'");
    target.itemHeight = Utils.castView(view, R.id.item_height, "field 'itemHeight'", ItemLinearLayout.class);
    itemHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_weight, "field 'itemWeight' and method 'onClick'");
    target.itemWeight = Utils.castView(view, R.id.item_weight, "field 'itemWeight'", ItemLinearLayout.class);
    itemWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The activity field is spelled item_unit, and the description string uses the same spelling
    // so that error messages name the real member.
    view = Utils.findRequiredView(source, R.id.item_unit, "field 'item_unit' and method 'onClick'");
    target.item_unit = Utils.castView(view, R.id.item_unit, "field 'item_unit'", ItemLinearLayout.class);
    itemUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The top bar is only looked up and stored with no click listener, so unbind() only has to
    // clear its field.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    // The OK button is bound for clicks only; the activity has no field for it, so btOkView is the
    // only reference.
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    btOkView = view;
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
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields drops its references to views of a layout that may be
    // discarded.
    target.img = null;
    target.itemName = null;
    target.itemSex = null;
    target.itemBirth = null;
    target.itemHeight = null;
    target.itemWeight = null;
    target.item_unit = null;
    target.mCommonTopBar = null;

    // Removing each listener breaks the anonymous listener's hold on target, so the views no
    // longer keep the activity reachable.
    imgView.setOnClickListener(null);
    imgView = null;
    itemNameView.setOnClickListener(null);
    itemNameView = null;
    itemSexView.setOnClickListener(null);
    itemSexView = null;
    itemBirthView.setOnClickListener(null);
    itemBirthView = null;
    itemHeightView.setOnClickListener(null);
    itemHeightView = null;
    itemWeightView.setOnClickListener(null);
    itemWeightView = null;
    itemUnitView.setOnClickListener(null);
    itemUnitView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;

    // Cleared last so that the null check above catches any further call.
    this.target = null;
  }
}
