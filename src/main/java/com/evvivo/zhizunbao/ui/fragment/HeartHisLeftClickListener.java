/*
 * Gives HeartHisFragment_ViewBinding its own listener type for the left arrow; debounce and
 * forwarding come from FragmentClickListener.
 */
package com.evvivo.zhizunbao.ui.fragment;

/**
 * Click on iv_left, bound by HeartHisFragment_ViewBinding and sent on to HeartHisFragment.onClick.
 */
final class HeartHisLeftClickListener extends FragmentClickListener {
    HeartHisLeftClickListener(HeartHisFragment_ViewBinding<?> binding, HeartHisFragment target) {
        super(target);
    }
}
