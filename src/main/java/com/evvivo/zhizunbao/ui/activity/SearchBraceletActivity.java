package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.vise.baseble.a_2;

public class SearchBraceletActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, since binding looks views up in it.
        setContentView(R.layout.activity_search_bracelet);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick(R.id.ib_search_bracelet)
    public void onClick(View v) {
        // The base class handling runs before the search action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_search_bracelet:
                a_2.e_3.s();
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
