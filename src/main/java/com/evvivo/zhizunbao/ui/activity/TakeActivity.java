/*
 * Lets the first cached user turn photo-taking control on or off. initParams shows a hint and
 * disables the row when no device address is stored; otherwise it hides the hint and shows the
 * stored setting on the switch. A click on the row flips the switch and uploads the new value
 * through UserInfoUploader under control_take_pictures.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class TakeActivity extends BaseActivity {


    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.switch1)
    SwitchCompat switch1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take);
        ButterKnife.bind(this);
    }
    @Override
    public void initParams() {
        // True when no device address is stored for the user.
        boolean iSget= UserDataStore.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS()==null;
        if (iSget){
            rlHint.setVisibility(View.VISIBLE);
            // The row is disabled so it takes no clicks, and the switch keeps its default state.
            rl.setEnabled(false);
        }else {
            rlHint.setVisibility(View.GONE);
            // Only the text "true", in any case, checks the switch; null or any other text leaves
            // it off.
            switch1.setChecked(Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getCONTROL_TAKE_PICTURES()));

        }
    }


    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_take);
        mCommonTopBar.setBackground(getResources().getColor(R.color.bg_color_4A));
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.bg_color_4A), 0);
    }

    @OnClick(R.id.rl)
    @Override
    public void onClick(View view) {
        switch1.setChecked(!switch1.isChecked());
        // The switch is read after the flip, so turning the setting on uploads "true".
        UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "control_take_pictures", String.valueOf(switch1.isChecked()));
    }
}
