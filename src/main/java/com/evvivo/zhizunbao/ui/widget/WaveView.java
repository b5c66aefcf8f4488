/*
 * Animates ripple circles by redrawing itself about every 16 ms. Each frame may add a circle,
 * stored as its birth time, and draws every live circle with a radius and fade taken from its age.
 * The loop runs while started or while any circle is alive, then stops invalidating on its own.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹：start 后每隔 duration/3 从中心放出一个圆，圆在 duration 内由 initialRadius 扩到半个视图大小并渐隐。
 */
public class WaveView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mDuration = 2000;
    private float mInitialRadius;
    private Interpolator mInterpolator = new LinearInterpolator();
    private List<Long> mCircles = new ArrayList<>();//每个圆的出生时间
    private boolean mRunning;
    private long mLastCreate;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setInitialRadius(float radius) {
        mInitialRadius = radius;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            // Resetting to 0 makes the first frame after start create a circle at once.
            mLastCreate = 0;
            invalidate();
        }
    }

    /**
     * 不再放出新圆，已有的圆放完为止。
     */
    public void stop() {
        mRunning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        // A 2000 ms duration spawns a circle every 666 ms, so about three are alive at once.
        if (mRunning && now - mLastCreate >= mDuration / 3) {
            mCircles.add(now);
            mLastCreate = now;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // setAlpha changes the paint's colour, so the base colour is saved here and restored after
        // the loop.
        int color = mPaint.getColor();
        Iterator<Long> it = mCircles.iterator();
        while (it.hasNext()) {
            // A circle born 1000 ms ago with a 2000 ms duration is at 0.5: under the linear
            // interpolator it is halfway out and half as opaque.
            float percent = (now - it.next()) / (float) mDuration;
            if (percent >= 1f) {
                it.remove();
                continue;
            }
            float p = mInterpolator.getInterpolation(percent);
            mPaint.setAlpha((int) (Color.alpha(color) * (1f - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mInitialRadius + (maxRadius - mInitialRadius) * p, mPaint);
        }
        mPaint.setColor(color);
        if (mRunning || !mCircles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
