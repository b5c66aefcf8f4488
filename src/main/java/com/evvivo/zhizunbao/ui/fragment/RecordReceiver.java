/*
 * Moves HeartHisFragment's charts in step with broadcasts, switching on the date extra. One path
 * forces day mode and replays an arrow click through the fragment's onClick. The other moves the
 * tab and applies the mode through HeartHisTabListener.showMode.
 */
package com.evvivo.zhizunbao.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evvivo.zhizunbao.R;

/**
 * Follows MainActivity's record date bar ("com.lingyue.fragment.recordfragment", extra "date"):
 * minusDays / plusDays step one day as iv_left / iv_right do in day mode; week shows days (mode 0),
 * month and year show months (mode 1).
 */
final class RecordReceiver extends BroadcastReceiver {
    final HeartHisFragment fragment;

    RecordReceiver(HeartHisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        View view = fragment.getView();
        String date = intent.getStringExtra("date");
        // Broadcasts that come before the fragment has a view, or without a date, are dropped;
        // unknown values fall through the switch.
        if (view == null || date == null) {
            return;
        }
        switch (date) {
            case "minusDays":
            case "plusDays":
                // Day mode is set first so the replayed arrow click steps one day, not one month.
                if (fragment.mode != 0) {
                    setMode(0);
                }
                fragment.onClick(view.findViewById(date.equals("minusDays") ? R.id.iv_left : R.id.iv_right));
                break;
            case "week":
                setMode(0);
                break;
            case "month":
            case "year":
                setMode(1);
                break;
        }
    }

    private void setMode(int mode) {
        fragment.stl.setCurrentTab(mode);
        HeartHisTabListener.showMode(fragment, mode);
    }
}
