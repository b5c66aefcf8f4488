/*
 * Screen with one switch row that turns music control on or off for the user's bound band.
 * initParams reads the stored setting into the switch. The row's click handler flips it and writes
 * it back through UserInfoUploader. showIcon keeps the picture in step with the switch state after
 * each change.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.evvivo.zhizunbao.util.StatusBarUtil;

/**
 * Toggles music control ("control_music", "true"/"false"): while on, the band's media keys play,
 * pause and skip (MainActivity.getByte).
 */
public class MusicActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.switch1)
    SwitchCompat switch1;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.img_music)
    AppCompatImageView img_music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
    }

    @Override
    public void initParams() {
        // without a bound device the music switch cannot be changed
        if (UserDataStore.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS() == null) {
            // Only the row is disabled, so clicks never reach onClick; the switch keeps its layout
            // default and the icon is never set here.
            rl.setEnabled(false);
        } else {
            // Boolean.parseBoolean maps null or anything but "true" (case ignored) to false, so an
            // unset value shows the switch off.
            switch1.setChecked(Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getCONTROL_MUSIC()));
            showIcon();
        }
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_music);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    @OnClick({R.id.rl})
    public void onClick(View view) {
        switch1.setChecked(!switch1.isChecked());
        // The value is stored as the string "true" or "false", the same form initParams parses
        // back.
        UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "control_music", String.valueOf(switch1.isChecked()));
        showIcon();
    }

    private void showIcon() {
        img_music.setBackground(ContextCompat.getDrawable(this, switch1.isChecked() ? R.drawable.music_img : R.drawable.no_music_img));
    }
}
