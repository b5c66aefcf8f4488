/*
 * Lists nearby bands found by a scan and connects to the one picked. The search button clears the
 * list and asks the scanner to search. Each BleDevice found arrives as an EventBus event on the
 * main thread and is appended to the list that the adapter shares. Picking a row uploads the
 * address, connects and closes the screen. The subscriber is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.ui.adapter.DeviceAdapter;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.vise.baseble.BleMessenger;
import com.vise.baseble.BleScanner;
import com.vise.baseble.model.BleDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SearchBraceletActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    /**
     * The adapter is given this same list instance, so rows change by editing it here and then
     * calling notifyDataSetChanged; being final keeps that link.
     */
    private final List<BleDevice> devices = new ArrayList<>();
    private DeviceAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bracelet);
        ButterKnife.bind(this);
        adapter = new DeviceAdapter(this, devices);
        // A row's connect button stores (and uploads) the band's address, then connects to it.
        adapter.setListener((view, device) -> {
            UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "device_address", device.getAddress());
            BleMessenger.messenger.connect(device.getAddress());
            Toast.makeText(mContext, R.string.search_bracelet_connecting, Toast.LENGTH_SHORT).show();
            finish();
        });
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    /**
     * The band library posts each band found while searching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFind(BleDevice device) {
        // Devices are appended without a duplicate check, so a band posted twice shows as two
        // rows.
        devices.add(device);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @OnClick(R.id.ib_search_bracelet)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_search_bracelet:
                // Clearing before a new search keeps results from an earlier scan out of the list.
                devices.clear();
                adapter.notifyDataSetChanged();
                BleScanner.getInstance().searchBands();
                break;
        }

    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_bracelet);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.dark_green), 112);
    }
}
