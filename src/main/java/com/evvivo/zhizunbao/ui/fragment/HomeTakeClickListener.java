/*
 * Gives HomeFragment_ViewBinding its own listener type for the take row; debounce and forwarding
 * come from FragmentClickListener.
 */
package com.evvivo.zhizunbao.ui.fragment;

/**
 * Click on relat_take, bound by HomeFragment_ViewBinding and sent on to HomeFragment.onClick.
 */
final class HomeTakeClickListener extends FragmentClickListener {
    HomeTakeClickListener(HomeFragment_ViewBinding<?> binding, HomeFragment target) {
        super(target);
    }
}
