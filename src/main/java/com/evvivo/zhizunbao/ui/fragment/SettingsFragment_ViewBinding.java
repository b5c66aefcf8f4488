/*
 * The constructor runs once per bind on the UI thread: each row is found, remembered in its own
 * field and given a new FragmentClickListener pointing at the fragment. unbind undoes this row by
 * row and then clears target, the only record that the bindings are live.
 */
package com.evvivo.zhizunbao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;

/**
 * Sends the clicks on frag_settings' seven rows to SettingsFragment.onClick. Each lookup throws if
 * its row is missing from the layout.
 */
public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to catch a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this row's listener; the six row fields below play the same
   * role.
   */
  private View viewItemTake;

  private View viewItemSms;

  private View viewItemNotify;

  private View viewItemMusic;

  private View viewItemBracelet;

  private View viewItemFrequency;

  private View viewItemAlarm;

  @UiThread
  public SettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if item_take is absent, naming onClick in the message, so the layout
    // and this binding must list the same ids.
    view = Utils.findRequiredView(source, R.id.item_take, "method 'onClick'");
    viewItemTake = view;
    // The listener holds the fragment, which is why unbind clears it; every row forwards to the
    // same onClick, which tells them apart by id.
    view.setOnClickListener(new FragmentClickListener(target));

    view = Utils.findRequiredView(source, R.id.item_sms, "method 'onClick'");
    viewItemSms = view;
    view.setOnClickListener(new FragmentClickListener(target));

    view = Utils.findRequiredView(source, R.id.item_notify, "method 'onClick'");
    viewItemNotify = view;
    view.setOnClickListener(new FragmentClickListener(target));

    view = Utils.findRequiredView(source, R.id.item_music, "method 'onClick'");
    viewItemMusic = view;
    view.setOnClickListener(new FragmentClickListener(target));

    view = Utils.findRequiredView(source, R.id.item_bracelet, "method 'onClick'");
    viewItemBracelet = view;
    view.setOnClickListener(new FragmentClickListener(target));

    view = Utils.findRequiredView(source, R.id.item_frequency, "method 'onClick'");
    viewItemFrequency = view;
    view.setOnClickListener(new FragmentClickListener(target));

    view = Utils.findRequiredView(source, R.id.item_alarm, "method 'onClick'");
    viewItemAlarm = view;
    view.setOnClickListener(new FragmentClickListener(target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The rows have no fields; removing each listener drops its reference to the fragment.
    viewItemTake.setOnClickListener(null);
    viewItemTake = null;
    viewItemSms.setOnClickListener(null);
    viewItemSms = null;
    viewItemNotify.setOnClickListener(null);
    viewItemNotify = null;
    viewItemMusic.setOnClickListener(null);
    viewItemMusic = null;
    viewItemBracelet.setOnClickListener(null);
    viewItemBracelet = null;
    viewItemFrequency.setOnClickListener(null);
    viewItemFrequency = null;
    viewItemAlarm.setOnClickListener(null);
    viewItemAlarm = null;

    // After this the binding holds no views and no fragment.
    this.target = null;
  }
}
