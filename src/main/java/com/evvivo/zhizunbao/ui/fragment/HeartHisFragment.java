/*
 * Shows one user's heart-rate history from the bracelet store as a day chart or a month chart,
 * with left and right arrows that move the shown date. onCreateView binds the views, registers a
 * broadcast receiver on the activity, sets up the day/month tabs, records today's date and draws
 * the first chart. onClick shifts `calendar` by one day or one month, updates the date label and
 * redraws. refreshCharts is the single drawing path: it reads `mode` and `calendar`, queries
 * BraceletDataStore for the first cached user's UID, and fills one of the two chart views.
 * onDestroy unregisters the receiver that onCreateView registered.
 */
package com.evvivo.zhizunbao.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseFragment;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.ui.widget.HeartChartView;
import com.evvivo.zhizunbao.ui.widget.HeartChartView2;
import com.flyco.tablayout.SegmentTabLayout;
import com.vise.baseble.db.BraceletDataStore;
import com.vise.baseble.model.BraceletData;
import com.vise.baseble.utils.BleLogger;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 身体信息-心率
 */
public class HeartHisFragment extends BaseFragment {

    @BindView(R.id.stl)
    SegmentTabLayout stl;
    @BindView(R.id.chartView)
    HeartChartView chartView;
    @BindView(R.id.chartView2)
    HeartChartView2 chartView2;
    @BindView(R.id.iv_right)
    AppCompatImageView ivRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_average_heart)
    TextView tv_average_heart;
    @BindView(R.id.tv_max_heart)
    TextView tv_max_heart;
    @BindView(R.id.tv_min_heart)
    TextView tv_min_heart;

    /**
     * Date currently shown. It starts at the current moment in onCreateView, onClick moves it, and
     * refreshCharts reads it.
     */
    DateTime calendar;
    /**
     * Today as yyyyMMdd, fixed when the view is created. It decides when the right arrow is
     * hidden, and which day in month mode takes the "latest record" query.
     */
    String todayDate;

    /**
     * Read by onClick to choose day or month stepping, and by refreshCharts to choose which chart
     * to fill.
     */
    int mode = 0; //0按天显示，1按月显示
    /**
     * Built with this fragment, registered in onCreateView and unregistered in onDestroy. Both
     * calls go through the activity, so the two must stay paired.
     */
    BroadcastReceiver receiver = new RecordReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frag_heart_his, null);

        ButterKnife.bind(this, view);
        // 注册接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lingyue.fragment.recordfragment");

        // The registration belongs to the activity, not the fragment, so removing it has to use
        // getActivity() too, as onDestroy does.
        getActivity().registerReceiver(receiver, filter);


        String[] titles = {mContext.getString(R.string.day_of_month), mContext.getString(R.string.month)};
        stl.setTabData(titles);
        stl.setOnTabSelectListener(new HeartHisTabListener(this));
        calendar = new DateTime();
        todayDate = calendar.toString("yyyyMMdd");
        BleLogger.log("today:" + todayDate);

        // mode starts at 0, so the first draw is the day chart for today.
        refreshCharts();

        return view;
    }

    @Override
    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: {
                // Any step back leaves a later date to return to, so the right arrow is always
                // shown again.
                ivRight.setVisibility(View.VISIBLE);
                if (mode == 0) {
                    calendar = calendar.minusDays(1);
                    String date = calendar.toString("yyyyMMdd");
                    date = date.substring(0, 8);
                    // Splits the yyyyMMdd string into a yyyy-MM-dd label.
                    tvTime.setText(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
                }
                if (mode == 1) {
                    calendar = calendar.minusMonths(1);
                    // Month mode keeps only the yyyyMM prefix and labels it yyyy-MM.
                    String date = calendar.toString("yyyyMMdd").substring(0, 6);

                    tvTime.setText(date.substring(0, 4) + "-" + date.substring(4, 6));
                }
                refreshCharts();
            }
            break;
            case R.id.iv_right: {
                if (mode == 0) {
                    calendar = calendar.plusDays(1);
                    String date = calendar.toString("yyyyMMdd");
                    date = date.substring(0, 8);
                    // When stepping forward lands on today, the label becomes the localized
                    // "today" text and the right arrow is hidden, so days after today can't be
                    // reached with it.
                    if (todayDate.equals(date)) {
                        ivRight.setVisibility(View.INVISIBLE);
                        tvTime.setText(getString(R.string.frag_home_today));
                    } else {
                        tvTime.setText(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
                    }
                }
                if (mode == 1) {

                    calendar = calendar.plusMonths(1);
                    String date = calendar.toString("yyyyMMdd").substring(0, 6);

                    // Month mode hides the arrow once the shown yyyyMM equals today's month. The
                    // label stays numeric.
                    if (todayDate.substring(0, 6).equals(date)) {
                        ivRight.setVisibility(View.INVISIBLE);
                    }
                    tvTime.setText(date.substring(0, 4) + "-" + date.substring(4, 6));
                }
                refreshCharts();
            }
            break;
        }
    }

    /**
     * Both charts are hidden and their details dismissed first, so only the chart for the current
     * mode ends up visible. Needs at least one entry in UserDataStore.cachedUsers, or get(0)
     * throws.
     */
    final void refreshCharts() {
        int tmpmax;
        int tmpmin;
        chartView.setVisibility(View.GONE);
        chartView2.setVisibility(View.GONE);
        chartView.hideDetails();
        chartView2.hideDetails();
        String ID = UserDataStore.cachedUsers.get(0).getUID();
        List<Integer> totalList = new ArrayList<>();
        if (mode == 0) {
            chartView.setVisibility(View.VISIBLE);
            String date = calendar.toString("yyyyMMdd");
            date = date.substring(0, 8);
            // Day mode: all records for this date and user. Only the first 144 are charted and
            // counted in the stats.
            ArrayList<BraceletData> list = BraceletDataStore.instance.find(date, ID);

            int size = list.size();
            // Each record fills four consecutive points, giving 576 points. Slots with no record
            // stay 0 and are drawn as 0.
            int[] xValue = new int[144 * 4];
            String[] xLabel = new String[144 * 4];
            for (int i = 0; i < 144; i++) {
                xValue[i << 2] = 0;
                xValue[(i << 2) + 1] = 0;
                xValue[(i << 2) + 2] = 0;
                xValue[(i << 2) + 3] = 0;
                if ((size > i)) {
                    xValue[i << 2] = list.get(i).getHeart();
                    xValue[(i << 2) + 1] = list.get(i).getHeart();
                    xValue[(i << 2) + 2] = list.get(i).getHeart();
                    xValue[(i << 2) + 3] = list.get(i).getHeart();
                    // The four copies hold the same value, so the chain adds a reading once when
                    // it is positive. Zero readings never reach the average, max or min.
                    if (xValue[i << 2] > 0) {
                        totalList.add(xValue[i << 2]);
                    } else if (xValue[(i << 2) + 1] > 0) {
                        totalList.add(xValue[(i << 2) + 1]);
                    } else if (xValue[(i << 2) + 2] > 0) {
                        totalList.add(xValue[(i << 2) + 2]);
                    } else if (xValue[(i << 2) + 3] > 0) {
                        totalList.add(xValue[(i << 2) + 3]);
                    }
                }
                // A label goes on every 24th point, that is every sixth record, and counts up from
                // 0. For example i=6 gives index 24 and label "1", and i=143 gives index 572,
                // which is not a multiple of 24, so its label is empty. The labels run 0 to 23.
                xLabel[i << 2] = (i << 2) % 24 == 0 ? (i << 2) / 24 + "" : "";
                xLabel[(i << 2) + 1] = "";
                xLabel[(i << 2) + 2] = "";
                xLabel[(i << 2) + 3] = "";
            }

            chartView.setxLabel(xLabel);
            chartView.setxValue(xValue);
            chartView.setTitle(getString(R.string.frag_hearthis_real_time_heart_rate));
            chartView.fresh();

            int average;
            int totalvalue = 0;//平均心率记录

            // Max and min are seeded from the first positive reading. With no readings both stay 0
            // instead of an extreme sentinel.
            if (totalList.size() > 0) {
                tmpmax = totalList.get(0);
                tmpmin = totalList.get(0);
            } else {
                tmpmax = 0;
                tmpmin = 0;
            }

            for (int j = 0; j < totalList.size(); j++) {
                totalvalue += totalList.get(j);
                if (totalList.get(j) > tmpmax) {
                    tmpmax = totalList.get(j);
                }

                if (totalList.get(j) < tmpmin) {
                    tmpmin = totalList.get(j);
                }
            }
            if (totalList.size() > 0) {
                // Integer division truncates: readings 70 and 71 give 141 / 2 = 70.
                average = totalvalue / totalList.size();
            } else {
                average = 0;
            }

            tv_average_heart.setText(totalList.size() > 0 ? average + "" : "0");
            tv_max_heart.setText(String.valueOf(tmpmax));
            tv_min_heart.setText(String.valueOf(tmpmin));

        } else {//按月份
            chartView2.setVisibility(View.VISIBLE);
            String date = calendar.toString("yyyyMMdd").substring(0, 6);
            // Number of days in the shown month (28 to 31), one bar per day.
            int days = calendar.dayOfMonth().getMaximumValue();
            int[] xValue = new int[days];
            String[] xLabel = new String[days];
            for (int i = 0; i < days; i++) {
                xValue[i] = 0;

                // Appends a zero-padded day: i=4 gives "05" and i=11 gives "12", forming a
                // yyyyMMdd key.
                String date1 = date + (i + 1 < 10 ? "0" + (i + 1) : (i + 1));
                // Today takes the last record found for the day. Every other day is queried with
                // "2350" appended and takes the first match. Days with no record stay 0.
                if (date1.equals(todayDate.substring(0, 8))) {
                    // 今天：取当天最后一条记录
                    ArrayList<BraceletData> list = BraceletDataStore.instance.find(date1, ID);
                    if (list.size() > 0) {
                        xValue[i] = list.get(list.size() - 1).getHeart();

                    }
                } else {
                    // 其他日期：按 23:50 查询，取第一条记录
                    ArrayList<BraceletData> list = BraceletDataStore.instance.find(date1 + "2350", ID);
                    if (list.size() > 0) {
                        xValue[i] = list.get(0).getHeart();
                    }
                }

                // Bars are labelled by day of month, 1 to `days`.
                xLabel[i] = "" + (i + 1);
            }
            chartView2.setxLabel(xLabel);
            chartView2.setxValue(xValue);
            chartView2.setTitle(getString(R.string.frag_hearthis_resting_heart_rate));
            chartView2.fresh();
        }
    }

    @Override
    public void onPause() {
        // Closes any detail display on both charts whenever the fragment pauses.
        super.onPause();
        chartView.hideDetails();
        chartView2.hideDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁fragment时记得销毁注册的广播接收器。
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
    }
}
