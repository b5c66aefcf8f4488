/*
 * Shows the band-features page and starts one of seven activities when a row is tapped. Inflating
 * frag_settings and calling ButterKnife.bind installs SettingsFragment_ViewBinding, whose
 * debounced listeners hand each tap to onClick. onClick picks the activity by the tapped view's
 * id. Nothing is kept between taps; each one builds a new Intent.
 */
package com.evvivo.zhizunbao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseFragment;
import com.evvivo.zhizunbao.ui.activity.AlarmActivity;
import com.evvivo.zhizunbao.ui.activity.MusicActivity;
import com.evvivo.zhizunbao.ui.activity.NotifyActivity;
import com.evvivo.zhizunbao.ui.activity.SearchBraceletActivity;
import com.evvivo.zhizunbao.ui.activity.SmsActivity;
import com.evvivo.zhizunbao.ui.activity.TakeActivity;
import com.evvivo.zhizunbao.ui.activity.TestFrequencyActivity;

/**
 * 玩转界面：每一行打开一个手环功能的设置
 */
public class SettingsFragment extends BaseFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_settings, container, false);
        // bind must follow inflate, since the binding looks up all seven rows in this view and
        // throws if any is missing from frag_settings.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The id list and the switch must stay in step: an id only in the switch never gets a click,
     * and an id only in the list is bound but opens nothing.
     */
    @Override
    @OnClick({R.id.item_take, R.id.item_sms, R.id.item_notify, R.id.item_music, R.id.item_bracelet, R.id.item_frequency, R.id.item_alarm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_take:
                startActivity(new Intent(getActivity(), TakeActivity.class));
                break;
            case R.id.item_sms:
                startActivity(new Intent(getActivity(), SmsActivity.class));
                break;
            case R.id.item_notify:
                startActivity(new Intent(getActivity(), NotifyActivity.class));
                break;
            case R.id.item_music:
                startActivity(new Intent(getActivity(), MusicActivity.class));
                break;
            case R.id.item_bracelet:
                startActivity(new Intent(getActivity(), SearchBraceletActivity.class));
                break;
            case R.id.item_frequency:
                startActivity(new Intent(getActivity(), TestFrequencyActivity.class));
                break;
            case R.id.item_alarm:
                startActivity(new Intent(getActivity(), AlarmActivity.class));
                break;
        }
    }
}
