/*
 * Subclasses the design library's BottomNavigationView, adding nothing but the constructor that
 * layout inflation calls.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

/**
 * 主页底部导航，只是设计库 BottomNavigationView 本身。
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
