/*
 * Styles a button in code: solid shapes for the normal, pressed and disabled states go into a
 * state list used as the background, and their corner radius follows the view height on every
 * resize so both ends stay round.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.evvivo.zhizunbao.R;

/**
 * 圆角按钮：两端半圆的绿色背景，按下变深，禁用变灰，白字。
 */
public class RoundButton extends AppCompatButton {

    private GradientDrawable mNormal, mPressed, mDisabled;

    public RoundButton(Context context, AttributeSet attrs) {
        // Passing the theme's buttonStyle keeps the usual button attributes applied to this view.
        this(context, attrs, R.attr.buttonStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNormal = shape(ContextCompat.getColor(context, R.color.green));
        mPressed = shape(ContextCompat.getColor(context, R.color.dark_green));
        mDisabled = shape(Color.GRAY);
        StateListDrawable states = new StateListDrawable();
        // A state list uses its first matching entry, so disabled comes first to win over pressed,
        // and the empty set comes last as the fallback.
        states.addState(new int[]{-android.R.attr.state_enabled}, mDisabled);
        states.addState(new int[]{android.R.attr.state_pressed}, mPressed);
        states.addState(new int[]{}, mNormal);
        setBackgroundDrawable(states);
        setTextColor(Color.WHITE);
    }

    private static GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        return d;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The state list holds these same shape objects, so changing their radius reshapes the
        // background; a 48 px tall button gets a 24 px radius.
        super.onSizeChanged(w, h, oldw, oldh);
        // 圆角半径取高度的一半，两端成半圆
        mNormal.setCornerRadius(h / 2f);
        mPressed.setCornerRadius(h / 2f);
        mDisabled.setCornerRadius(h / 2f);
    }
}
