/*
 * Binds a NotifyActivity's top bar, switch, rl layout and RecyclerView from a root view. Clicks on
 * rl go through a debouncing listener to NotifyActivity.onClick, which is the activity's only
 * click handler. unbind clears all four fields and removes that listener. A second call throws
 * IllegalStateException because the target is already null.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class NotifyActivity_ViewBinding<T extends NotifyActivity> implements Unbinder {
    protected T target;

    private View rlView;

    @UiThread
    public NotifyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
        target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
        View view;
        // The description names both the field and the click method. A missing rl view therefore
        // produces an error that reports both of its uses.
        view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
        target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
        // The view is held separately because unbind nulls target.rl before it needs to detach the
        // listener.
        rlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means this binding was already released; unbind may run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCommonTopBar = null;
        target.switch1 = null;
        target.rl = null;
        target.rlv = null;

        rlView.setOnClickListener(null);
        rlView = null;

        this.target = null;
    }
}
