/*
 * Base for every screen. onCreate records the activity in ActivityRegistry and onDestroy removes
 * it. setContentView binds the annotated views and only then calls initTitleBar and initParams, so
 * subclasses must call setContentView before using bound fields; they may override those two hooks
 * and onClick.
 */
package com.evvivo.zhizunbao.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.evvivo.zhizunbao.util.ActivityRegistry;

/**
 * 所有界面的基类：setContentView 之后绑定控件，再依次调用 initTitleBar、initParams
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityRegistry.add(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        initTitleBar();
        initParams();
    }

    public void initTitleBar() {
    }

    public void initParams() {
    }

    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.remove(this);
    }
}
