/*
 * Gives HomeFragment_ViewBinding its own listener type for the trajectory row; debounce and
 * forwarding come from FragmentClickListener.
 */
package com.evvivo.zhizunbao.ui.fragment;

/**
 * Click on relat_trajectory, bound by HomeFragment_ViewBinding and sent on to HomeFragment.onClick.
 */
final class HomeTrajectoryClickListener extends FragmentClickListener {
    HomeTrajectoryClickListener(HomeFragment_ViewBinding<?> binding, HomeFragment target) {
        super(target);
    }
}
