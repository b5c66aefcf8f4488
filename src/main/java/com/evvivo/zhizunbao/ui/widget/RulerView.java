/*
 * Weight ruler that reuses the parent's drawing and dragging, with its own range and a listener
 * that receives the view and the rounded value.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向刻度尺，拖到 min 和 max 之间的一个整数值；画法和拖动同 MnScaleBar。默认 40 到 100，选中 60（公斤）。
 */
public class RulerView extends MnScaleBar {

    private OnValueChangeListener mListener;

    public interface OnValueChangeListener {
        void onChange(RulerView rulerView, float value);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMin = 40;
        mMax = 100;
        // Set after the range so that 60 falls inside it; no listener exists yet, so nothing is
        // reported.
        setFainalx(60);
    }

    /**
     * 设置后先报告一次当前值，不拖动也存下默认值。
     */
    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
        report(Math.round(mValue));
    }

    public void setMaxValue(float max) {
        // The current value is not pulled into the new range here; the next drag clamps it.
        mMax = max;
        invalidate();
    }

    public void setMinValue(float min) {
        mMin = min;
        invalidate();
    }

    /**
     * 选中一个值，并报告给监听者。
     */
    public void setSelectedValue(float value) {
        // A value of 65.6 rounds to 66, which is both shown and reported.
        setFainalx(Math.round(value));
        report(Math.round(value));
    }

    @Override
    protected void report(int scale) {
        if (mListener != null) {
            mListener.onChange(this, scale);
        }
    }
}
