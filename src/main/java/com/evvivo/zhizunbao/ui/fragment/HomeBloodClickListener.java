/*
 * Gives HomeFragment_ViewBinding its own listener type for the blood row; debounce and forwarding
 * come from FragmentClickListener.
 */
package com.evvivo.zhizunbao.ui.fragment;

/**
 * Click on relat_blood, bound by HomeFragment_ViewBinding and sent on to HomeFragment.onClick.
 */
final class HomeBloodClickListener extends FragmentClickListener {
    HomeBloodClickListener(HomeFragment_ViewBinding<?> binding, HomeFragment target) {
        super(target);
    }
}
