/*
 * Shows and toggles SMS notifications for the first cached user. onCreate binds the views, and
 * initParams sets the switch and icon from the stored value. Each tap on the row flips the switch,
 * uploads the new value and swaps the icon between the on and off images.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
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

public class SmsActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.switch1)
    SwitchCompat switch1;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.img_sms)
    AppCompatImageView img_sms;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {
        // without a bound device the SMS switch cannot be changed
        if (UserDataStore.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS() == null){
            // Disabling the row stops taps from reaching onClick; the switch and icon keep their
            // layout defaults.
            rl.setEnabled(false);
        }else {
            // The stored flag is a string; Boolean.parseBoolean returns true only for "true" in
            // any letter case, so null or any other text shows as off.
            switch1.setChecked(Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getSMS_NOTIFICATION()));
            if (Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getSMS_NOTIFICATION())){
                img_sms.setBackground(ContextCompat.getDrawable(this,R.drawable.sms_img));
            }else {
                img_sms.setBackground(ContextCompat.getDrawable(this,R.drawable.no_sms_img));
            }
        }
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_sms);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    @OnClick({R.id.rl})
    public void onClick(View view) {
        // The switch is flipped in code because the whole row takes the click. Its new state is
        // sent as "true" or "false", the same text initParams parses.
        switch1.setChecked(!switch1.isChecked());
        UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "sms_notification", String.valueOf(switch1.isChecked()));
        if (switch1.isChecked()){
            img_sms.setBackground(ContextCompat.getDrawable(this,R.drawable.sms_img));
        }else {
            img_sms.setBackground(ContextCompat.getDrawable(this,R.drawable.no_sms_img));
        }
    }
}
