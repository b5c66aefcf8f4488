/*
 * Hosts the heart history in the record tab: onCreateView inflates frag_record and adds a new
 * HeartHisFragment to record_container through the child fragment manager. commit is asynchronous,
 * so the child's view appears only after this method returns.
 */
package com.evvivo.zhizunbao.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseFragment;

/**
 * 记录界面：心率历史（HeartHisFragment），跟随 MainActivity 的日期栏
 */
public class RecordFragment extends BaseFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_record, container, false);
        // The child manager starts empty each time the tab is added again.
        getChildFragmentManager().beginTransaction().add(R.id.record_container, new HeartHisFragment()).commit();
        return view;
    }
}
