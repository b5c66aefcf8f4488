/*
 * Gives HomeFragment_ViewBinding its own listener type for the heart row; debounce and forwarding
 * come from FragmentClickListener.
 */
package com.evvivo.zhizunbao.ui.fragment;

/**
 * Click on relat_heart, bound by HomeFragment_ViewBinding and sent on to HomeFragment.onClick.
 */
final class HomeHeartClickListener extends FragmentClickListener {
    HomeHeartClickListener(HomeFragment_ViewBinding<?> binding, HomeFragment target) {
        super(target);
    }
}
