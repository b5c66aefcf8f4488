/*
 * Turns a tab choice into a chart mode on HeartHisFragment. showMode writes fragment.mode,
 * relabels tvTime from fragment.calendar, shows or hides ivRight and redraws through
 * refreshCharts. It is static so RecordReceiver can apply the same switch after moving the tab
 * itself.
 */
package com.evvivo.zhizunbao.ui.fragment;

import android.view.View;

import com.evvivo.zhizunbao.R;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Day / month tabs of the heart history: tab 0 shows the day chart, tab 1 the month chart.
 */
final class HeartHisTabListener implements OnTabSelectListener {
    final HeartHisFragment fragment;

    HeartHisTabListener(HeartHisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelect(int position) {
        showMode(fragment, position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * Switches to mode 0 (day) or 1 (month) at the date being shown. The label and the right arrow
     * follow onClick's rules: the today string and no arrow on today, yyyy-MM and no arrow on this
     * month, otherwise the date and the arrow.
     */
    static void showMode(HeartHisFragment fragment, int mode) {
        fragment.mode = mode;
        // The substrings below assume eight digits: characters 0-4, 4-6 and 6-8 become year, month
        // and day.
        String date = fragment.calendar.toString("yyyyMMdd");
        boolean latest;
        // Any mode other than 0 is handled as month.
        if (mode == 0) {
            latest = fragment.todayDate.equals(date);
            fragment.tvTime.setText(latest ? fragment.getString(R.string.frag_home_today)
                    : date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
        } else {
            // Only the first six digits are compared, so any day of the current month counts as
            // latest.
            latest = fragment.todayDate.substring(0, 6).equals(date.substring(0, 6));
            fragment.tvTime.setText(date.substring(0, 4) + "-" + date.substring(4, 6));
        }
        fragment.ivRight.setVisibility(latest ? View.INVISIBLE : View.VISIBLE);
        fragment.refreshCharts();
    }
}
