/*
 * Shows a movement track on a map screen: onCreate inflates the layout, reads the point list
 * passed in the launching intent and hands it to the map view, while initTitleBar sets up the
 * green back-navigation bar.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

import java.util.List;

/**
 * 运动轨迹：RunActivity 传来的点（extra "list"）画成一条线
 */
public class MapChangeActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.map_view)
    MapView mapView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_change);
        // The cast is unchecked, so a missing extra gives null and a list holding other element
        // types is only caught where an element is read as LatLng.
        List<LatLng> list = (List<LatLng>) getIntent().getSerializableExtra("list");
        mapView.setTrack(list);
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.trajectorys);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
    }
}
