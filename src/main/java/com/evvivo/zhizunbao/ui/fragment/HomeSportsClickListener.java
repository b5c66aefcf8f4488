/*
 * Gives HomeFragment_ViewBinding its own listener type for the sports row; debounce and forwarding
 * come from FragmentClickListener.
 */
package com.evvivo.zhizunbao.ui.fragment;

/**
 * Click on relat_sports, bound by HomeFragment_ViewBinding and sent on to HomeFragment.onClick.
 */
final class HomeSportsClickListener extends FragmentClickListener {
    HomeSportsClickListener(HomeFragment_ViewBinding<?> binding, HomeFragment target) {
        super(target);
    }
}
