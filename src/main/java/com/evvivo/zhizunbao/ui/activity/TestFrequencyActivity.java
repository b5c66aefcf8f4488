/*
 * Lets the user choose a test interval, in minutes, on a wheel and sends the choice to the
 * connected device through BleMessenger when the top bar's storage option is tapped. onCreate
 * fills the option list first, then uses the "minute" extra to find the preselected index, and
 * only then builds the wheel, so the wheel opens on that entry. The screen subscribes to byte
 * arrays on the default EventBus and closes itself when one starts with 0x03, 0x26.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.vise.baseble.BleMessenger;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestFrequencyActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.wheelview_min)
    WheelView wheelview_min;

    ArrayList<String> list = new ArrayList<>();
    /**
     * Index into list to preselect; it stays 0, the first entry, when there are no extras or the
     * extra matches no entry.
     */
    private int Selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_frequency);
        // EventBus throws if the same object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setList();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            for (int i = 0; i < list.size(); i++) {
                if (bundle.getString("minute").equals(list.get(i))) {
                    this.Selected = i;
                }
            }
        }
        initWheelview();
    }

    @Override
    public void initParams() {
        super.initParams();
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.dark_green),
            112);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.test_frequency);
        mCommonTopBar.setBackground(this.getResources().getColor(R.color.dark_green));
        mCommonTopBar.setUpTextOption(getString(R.string.storage), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 holds "2.5", which Integer.parseInt would reject, so it is sent as 3;
                // other positions parse directly, e.g. position 3 sends 30.
                int minute =    wheelview_min.getCurrentPosition() == 0 ?3: Integer.parseInt(list.get(wheelview_min.getCurrentPosition()));
                BleMessenger.messenger.setTestFrequency(minute);
            }
        });
    }

    private void setList() {
        list.add("2.5");
        list.add("5");
        list.add("10");
        list.add("30");
        list.add("60");
        list.add("120");
    }

    private void initWheelview() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = Color.parseColor("#80cbc7");
        style.backgroundColor = Color.parseColor("#00968e");
        style.selectedTextColor = Color.parseColor("#f8f8f8");
        style.textColor = Color.parseColor("#80cbc7");
        style.selectedTextSize = 20;

        wheelview_min.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelview_min.setWheelSize(5);
        wheelview_min.setSelection(Selected);
        wheelview_min.setSkin(WheelView.Skin.Holo);
        wheelview_min.setWheelData(list);
        wheelview_min.setStyle(style);
        wheelview_min.setExtraText(getResources().getString(R.string.minute), Color.parseColor("#f8f8f8"), 50, 150);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so finish() can be called directly; any byte[] posted on the default
     * bus arrives here, and only its first two bytes are checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] frequency) {
        if (frequency[0] == (byte) 0x03 && frequency[1] == (byte) 0x26) {
            finish();
        }
    }
}
