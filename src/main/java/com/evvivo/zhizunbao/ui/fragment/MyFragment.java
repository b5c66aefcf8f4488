/*
 * Shows the "my" page and starts one of four activities when a row is tapped. ButterKnife.bind
 * installs MyFragment_ViewBinding, whose debounced listeners call onClick. onClick then maps the
 * tapped view's id to the activity to start.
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
import com.evvivo.zhizunbao.ui.activity.OpinionActivity;
import com.evvivo.zhizunbao.ui.activity.PersonInfoActivity;
import com.evvivo.zhizunbao.ui.activity.PersonalGoalsActivity;
import com.evvivo.zhizunbao.ui.activity.SettingActivity;

/**
 * 我的界面：个人信息、目标、设置、意见反馈
 */
public class MyFragment extends BaseFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my, container, false);
        // bind must follow inflate, since the binding looks up the four rows in this view and
        // throws if one is missing.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * A new row needs its id both in this list and in the switch below; ids outside the switch
     * start nothing.
     */
    @Override
    @OnClick({R.id.item_info, R.id.item_goals, R.id.item_setting, R.id.item_opinion})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_info:
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                break;
            case R.id.item_goals:
                startActivity(new Intent(getActivity(), PersonalGoalsActivity.class));
                break;
            case R.id.item_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.item_opinion:
                startActivity(new Intent(getActivity(), OpinionActivity.class));
                break;
        }
    }
}
