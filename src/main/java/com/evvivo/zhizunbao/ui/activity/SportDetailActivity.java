/*
 * Shows one sport session's figures from the launching intent's extras: its number in the list,
 * distance converted to km, and the speed and duration strings as given.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

/**
 * 一次运动的详情：SportRecordActivity 传来的 position、useTime、speed、dis（米）
 */
public class SportDetailActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_dis)
    TextView tv_dis;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_detail);
        Bundle b = getIntent().getExtras();
        // position is zero-based, so the first record shows as number 1.
        tv_number.setText(getString(R.string.sport_number, b.getInt("position") + 1));
        // dis is in metres, shown in km as RunActivity shows it
        tv_dis.setText(String.format("%.2f", Float.parseFloat(b.getString("dis", "0")) / 1000));
        // Speed and time are shown as passed; a missing key gives null, which shows as empty text.
        tv_speed.setText(b.getString("speed"));
        tv_time.setText(b.getString("useTime"));
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.sport_detail);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
    }
}
