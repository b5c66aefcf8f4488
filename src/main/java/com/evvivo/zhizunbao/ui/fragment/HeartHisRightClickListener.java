/*
 * Gives HeartHisFragment_ViewBinding its own listener type for the right arrow; debounce and
 * forwarding come from FragmentClickListener.
 */
package com.evvivo.zhizunbao.ui.fragment;

/**
 * Click on iv_right, bound by HeartHisFragment_ViewBinding and sent on to HeartHisFragment.onClick.
 */
final class HeartHisRightClickListener extends FragmentClickListener {
    HeartHisRightClickListener(HeartHisFragment_ViewBinding<?> binding, HeartHisFragment target) {
        super(target);
    }
}
