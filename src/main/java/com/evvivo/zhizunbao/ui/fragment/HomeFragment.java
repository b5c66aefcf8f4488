/*
 * Home screen: step progress against a goal, distance and calories reported by the band, and tiles
 * that open other screens. onCreateView inflates the layout once and reuses it, reads the step
 * goal and unit setting from the first cached user, shows the last known distance, and sizes the
 * header and rows from the screen height. handleBandData is the update path. It hex-encodes a
 * packet, reads step, distance and calorie fields at fixed offsets, updates the views and stores
 * the packet's time bytes in static fields. metricUnits and distanceRaw are shared between the
 * two, so handleBandData depends on onCreateView having run first.
 */
package com.evvivo.zhizunbao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseFragment;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.ui.activity.CameraActivity;
import com.evvivo.zhizunbao.ui.activity.RunActivity;
import com.evvivo.zhizunbao.ui.activity.SleepActivity;
import com.evvivo.zhizunbao.ui.activity.StepActivity;
import com.evvivo.zhizunbao.ui.widget.RoundProgressView;
import com.vise.baseble.BleMessenger;
import com.vise.baseble.utils.BleLogger;
import com.vise.baseble.utils.HexUtil;

import java.text.DecimalFormat;

/**
 * 首页界面
 * 实时刷新步数，距离，卡路里
 */
public class HomeFragment extends BaseFragment {
    /**
     * Static, so shared by every instance. They hold bytes 5, 6 and 7 of the last packet, written
     * by handleBandData. Java bytes are signed, so values above 127 come out negative.
     */
    public static int currentHour = 0, currentMinute = 0, currentSecond = 0;

    /**
     * Kept across onCreateView calls, so a recreated view reuses the same inflated layout and is
     * bound again.
     */
    private View rootView;
    @BindView(R.id.home_SwipeRefreshLayout)
    SwipeRefreshLayout home_SwipeRefreshLayout;
    @BindView(R.id.home_linear)
    LinearLayout home_linear;
    @BindView(R.id.home_linear0)
    LinearLayout home_linear0;
    @BindView(R.id.home_linear1)
    LinearLayout home_linear1;
    @BindView(R.id.home_linear2)
    LinearLayout home_linear2;
    @BindView(R.id.home_linear3)
    LinearLayout home_linear3;
    @BindView(R.id.step_RoundProgressView)
    RoundProgressView step_RoundProgressView;
    public int stepCount = 0;
    /**
     * Set only in onCreateView. Until then it is false, and handleBandData would format distance
     * in miles.
     */
    private boolean metricUnits;
    private int stepGoal;
    /**
     * Hex of the last distance field, most significant byte first. onCreateView redisplays it
     * after the view is recreated.
     */
    public String distanceRaw;
    @BindView(R.id.tv_dis)
    TextView tvDis;
    @BindView(R.id.tv_cal)
    TextView tvCal;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.frag_home, null);
        }

        ButterKnife.bind(this, rootView);
        // The goal defaults to 10000 when the stored value is null. A non-numeric value makes
        // parseInt throw.
        stepGoal = UserDataStore.cachedUsers.get(0).getUSER_INFO_GOAL() == null ? 10000 : Integer.parseInt(UserDataStore.cachedUsers.get(0).getUSER_INFO_GOAL());
        step_RoundProgressView.setMax(stepGoal);

        // Boolean.parseBoolean gives true only for "true" in any case. Null or any other text
        // gives false, which means miles.
        metricUnits = Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getUNIT_IS_METRIC());

        String unit = metricUnits ? "Km" : "mile";
        tvDis.setText("0" + unit);
        if (!TextUtils.isEmpty(distanceRaw)) {
            DecimalFormat df = new DecimalFormat("0.00");
            float dis;
            if (metricUnits) {
                // The raw value is divided by 1000 for Km, or multiplied by 0.0006214 (miles per
                // metre) for miles. For example 0x0BB8 = 3000 shows "3.00Km" or "1.86mile".
                dis = (float) HexUtil.parseHex(distanceRaw) / 1000;
            } else {
                dis = HexUtil.parseHex(distanceRaw) * 0.0006214f;
            }
            tvDis.setText(df.format(dis) + unit);
        }
        // Every size below is a fraction of the screen height. For 1920 px: top margin 106, bottom
        // margin 7, header height 548, each row 359 (1920 × 0.187 = 359.04, truncated).
        int height = getResources().getDisplayMetrics().heightPixels;
        BleLogger.log("height:" + height);

        // The cast requires home_linear's parent to be a LinearLayout. Otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) home_linear.getLayoutParams();
        lp.setMargins(0, (int) (height / 18f), 0, (int) (height / 256.0F));
        lp.height = (int) (height / 3.5);
        home_linear.setLayoutParams(lp);

        LinearLayout.LayoutParams lp0 = (LinearLayout.LayoutParams) home_linear0.getLayoutParams();
        lp0.height = (int) (height / 25.0f);
        lp0.setMargins(0, 0, 0, (int) (height / 50.0F));
        home_linear0.setLayoutParams(lp0);

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) home_linear1.getLayoutParams();
        lp1.height = (int) (height * 0.187f);
        home_linear1.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) home_linear2.getLayoutParams();
        lp2.height = (int) (height * 0.187f);
        home_linear2.setLayoutParams(lp2);

        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) home_linear3.getLayoutParams();
        lp3.height = (int) (height * 0.187f);
        home_linear3.setLayoutParams(lp3);

        home_SwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green), getResources().getColor(R.color.dark_green));
        home_SwipeRefreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        return rootView;
    }

    /**
     * 解析设备上报的数据：步数、距离、卡路里
     */
    public final void handleBandData(byte[] datas) {

        // Each byte becomes two hex characters, so substring(16, 22) covers bytes 8 to 10. Steps
        // are bytes 2 to 4, distance 8 to 10 and calories 11 to 13. The packet must have at least
        // 14 bytes, or substring throws.
        String commandID = HexUtil.toHex(datas);
        DecimalFormat df = new DecimalFormat("0.00");

        //距离
        String distanceHex = commandID.substring(16, 18);
        String distanceMid = commandID.substring(18, 20);
        String distanceHigh = commandID.substring(20, 22);
        // Each field is three bytes, least significant first, and is reversed into normal hex
        // order. A zero high byte is dropped, which does not change the value: bytes 10 27 00 give
        // "2710" = 10000.
        if (distanceHigh.equals("00")) {
            distanceHex = distanceMid + distanceHex;
        } else {
            distanceHex = distanceHigh + distanceMid + distanceHex;
        }

        // Stored so the next onCreateView can show this distance without a new packet.
        distanceRaw = distanceHex;

        String unit = metricUnits ? "Km" : "mile";
        float dis;
        if (metricUnits) {
            dis = (float) HexUtil.parseHex(distanceHex) / 1000;
        } else {
            dis = HexUtil.parseHex(distanceHex) * 0.0006214f;
        }

        tvDis.setText(df.format(dis) + unit);

        //卡路里
        String calorieHex = commandID.substring(22, 24);
        String calorieMid = commandID.substring(24, 26);
        String calorieHigh = commandID.substring(26, 28);
        if (calorieHigh.equals("00")) {
            calorieHex = calorieMid + calorieHex;
        } else {
            calorieHex = calorieHigh + calorieMid + calorieHex;
        }
        // Calories are shown as a plain integer with no scaling.
        int cal = HexUtil.parseHex(calorieHex);
        tvCal.setText(cal + "Kcal");

        //步数
        String stepHex = commandID.substring(4, 6);
        String stepMid = commandID.substring(6, 8);
        String stepHigh = commandID.substring(8, 10);
        if (stepHigh.equals("00")) {
            stepHex = stepMid + stepHex;
        } else {
            stepHex = stepHigh + stepMid + stepHex;
        }
        // Same three-byte reversal as distance: bytes E8 03 00 give "03E8" = 1000 steps.
        stepCount = HexUtil.parseHex(stepHex);

        BleLogger.log("step---" + stepCount);
        // The progress maximum is stepGoal, set in onCreateView.
        step_RoundProgressView.setProgress(stepCount);

        currentHour = datas[5];
        currentMinute = datas[6];
        currentSecond = datas[7];

    }

    @Override
    @OnClick({R.id.relat_sports, R.id.relat_heart, R.id.relat_sleep, R.id.relat_take, R.id.relat_trajectory, R.id.relat_blood})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relat_sports:
                // The steps screen opens only while the band is connected. Otherwise the
                // not-connected toast is shown.
                if (BleMessenger.isConnected()) {
                    startActivity(new Intent(getActivity(), StepActivity.class));
                } else {
                    Toast.makeText(mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.relat_heart:
                startActivity(new Intent(getActivity(), RunActivity.class));
                break;
            case R.id.relat_sleep:
                startActivity(new Intent(getActivity(), SleepActivity.class));
                break;
            case R.id.relat_take:
                //遥控拍照
                startActivity(new Intent(getActivity(), CameraActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BleLogger.log("Home Fragment  onDestroy ");
    }

}
