/*
 * Passes a view click on to BaseFragment.onClick through butterknife's debouncing base, so quick
 * repeat taps give one call.
 */
package com.evvivo.zhizunbao.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.evvivo.zhizunbao.base.BaseFragment;

/**
 * Debouncing click listener that hands the click to the fragment's onClick. The named listeners
 * the bindings create only pick the constructor.
 */
class FragmentClickListener extends DebouncingOnClickListener {
    final BaseFragment target;

    FragmentClickListener(BaseFragment target) {
        this.target = target;
    }

    /**
     * onClick tells the rows apart by this view's id.
     */
    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
