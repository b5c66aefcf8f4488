/*
 * Handles the home page's pull-to-refresh by posting one delayed task per pull. The task stops the
 * spinner first, then either asks the band for live data through BleMessenger or shows a toast.
 */
package com.evvivo.zhizunbao.ui.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.evvivo.zhizunbao.R;
import com.vise.baseble.BleMessenger;

/**
 * Pull to refresh on the home page, as StepActivity's: after 2 s the spinner stops, then live data
 * is asked for when the band is connected; otherwise the not-connected toast is shown.
 */
final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // new Handler() binds to the calling thread's looper; SwipeRefreshLayout calls onRefresh
        // on the main thread, so the task and its view calls run there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.home_SwipeRefreshLayout.setRefreshing(false);
                if (BleMessenger.isConnected()) {
                    BleMessenger.messenger.requestLiveData();
                } else {
                    Toast.makeText(fragment.home_SwipeRefreshLayout.getContext(), R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
                }
            }
        }, 2000);
    }
}
