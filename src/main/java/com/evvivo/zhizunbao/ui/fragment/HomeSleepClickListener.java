/*
 * Gives HomeFragment_ViewBinding its own listener type for the sleep row; debounce and forwarding
 * come from FragmentClickListener.
 */
package com.evvivo.zhizunbao.ui.fragment;

/**
 * Click on relat_sleep, bound by HomeFragment_ViewBinding and sent on to HomeFragment.onClick.
 */
final class HomeSleepClickListener extends FragmentClickListener {
    HomeSleepClickListener(HomeFragment_ViewBinding<?> binding, HomeFragment target) {
        super(target);
    }
}
