/*
 * Draws a draggable horizontal ruler and reports the whole number under the centre line. mValue
 * holds the fractional position at the centre, touch moves shift it, onDraw renders only the ticks
 * that fit, and report fires only when the rounded value differs from mLast. Subclasses set mMin,
 * mMax and the start value, and override report to deliver values their own way.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.evvivo.zhizunbao.R;

/**
 * 刻度尺：手指拖动刻度，中线下的整数刻度即当前值。横着画，大值在右。
 * 每格 1，每 5 格中刻度，每 10 格长刻度并标数字。
 */
public class MnScaleBar extends View {

    protected float mMin = 50;
    protected float mMax = 250;
    protected float mValue = 170;
    private int mLast = 170;//最近一次报告的刻度
    private float mGap;//每格的像素
    /**
     * Finger x at the previous touch event, so each move adds only the distance since then.
     */
    private float mDown;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScrollListener mListener;

    public interface OnScrollListener {
        void onScrollScale(int scale);
    }

    public MnScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setStrokeWidth(mGap / 5);
    }

    /**
     * 初始刻度值。
     */
    public void setFainalx(int x) {
        // Setting mLast too stops the next drag from reporting this same value again; this call
        // itself reports nothing.
        mValue = x;
        mLast = x;
        invalidate();
    }

    /**
     * 设置后先报告一次当前刻度，显示值的文字从一开始就和刻度对上。
     */
    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
        report(mLast);
    }

    /**
     * 中线下的整数刻度变了时调用。
     */
    protected void report(int scale) {
        if (mListener != null) {
            mListener.onScrollScale(scale);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float across = getHeight();
        float centre = getWidth() / 2f;
        // Only ticks within half a width of the centre are drawn, clamped to the range: width 400
        // px, mGap 16 px and mValue 170 give 200/16 = 12.5 and ticks 157 to 183.
        int first = (int) Math.max(mMin, Math.floor(mValue - centre / mGap));
        int last = (int) Math.min(mMax, Math.ceil(mValue + centre / mGap));
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = first; i <= last; i++) {
            // In that example tick 160 lands at 200 + (160 − 170) × 16 = 40 px.
            float pos = centre + (i - mValue) * mGap;
            float tick = across * (i % 10 == 0 ? 0.4f : i % 5 == 0 ? 0.3f : 0.2f);
            canvas.drawLine(pos, 0, pos, tick, mPaint);
            if (i % 10 == 0) {
                canvas.drawText(String.valueOf(i), pos, tick + mPaint.getTextSize() * 1.2f, mPaint);
            }
        }
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.green));
        canvas.drawLine(centre, 0, centre, across * 0.6f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float p = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                mDown = p;
                return true;
            case MotionEvent.ACTION_MOVE:
                // 刻度随手指移动：往左拖值变大
                mValue += (mDown - p) / mGap;
                // A 32 px leftward drag at 16 px per tick adds 2, and the result stays within mMin
                // and mMax.
                mValue = Math.max(mMin, Math.min(mMax, mValue));
                mDown = p;
                int scale = Math.round(mValue);
                if (scale != mLast) {
                    mLast = scale;
                    report(scale);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest tick on release; that equals mLast, which the last move
                // already reported, so nothing is reported here.
                mValue = Math.round(mValue);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
