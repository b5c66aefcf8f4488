/*
 * Onboarding screen that writes the height as the ruler moves. onChange shows the whole number of
 * centimetres and passes it to UserInfoUploader, which stores and uploads it under the cached
 * user's uid. Next starts WeightActivity and finishes this screen, so back does not return here.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.evvivo.zhizunbao.ui.widget.RulerView;
import com.evvivo.zhizunbao.util.StatusBarUtil;

/**
 * Onboarding step between SexActivity and WeightActivity: the ruler sets the height in cm
 * (100 to 220), stored under "height"; "Next" opens WeightActivity.
 */
public class HeightActivity extends BaseActivity implements RulerView.OnValueChangeListener {

    @BindView(R.id.ruler)
    RulerView ruler;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.tv_height)
    TextView tv_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_height);
        StatusBarUtil.setStatusBarColor(HeightActivity.this);

        ruler.setMaxValue(220);
        ruler.setMinValue(100);
        // Matches the 170 that UserDataStore.load writes as the first height.
        ruler.setSelectedValue(170);
        // Setting the listener reports the selected 170 at once, so it is shown and stored like a drag.
        ruler.setOnValueChangeListener(this);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.activity_person_height);
        mCommonTopBar.setUpTextOption(getString(R.string.next), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, WeightActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onChange(RulerView rulerView, float value) {
        // The cast truncates, so 172.8 shows and stores as 172.
        tv_height.setText((int) value + "");
        // Each reported value uploads at once, so a drag sends one request per value. cachedUsers
        // must already hold its User, which BaseApplication's load provides.
        UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "height", String.valueOf((int) value));
    }
}
