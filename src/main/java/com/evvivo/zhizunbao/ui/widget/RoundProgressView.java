/*
 * Draws a step-progress ring: a light track circle, a green arc for mProgress out of mMax starting
 * at twelve o'clock, the step count in the centre and a goal line under it. Setters only store a
 * value and invalidate, and all geometry comes from the current size on each draw.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.evvivo.zhizunbao.R;

/**
 * 步数圆环：底环上画出进度弧，中间是步数，下面是目标。
 */
public class RoundProgressView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private int mMax = 100;
    private int mProgress;
    private float mStepTextSize = 60;
    private float mGoalTextSize = 30;

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setStepTextSize(float size) {
        mStepTextSize = size;
        invalidate();
    }

    public void setGoalTextSize(float size) {
        mGoalTextSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float stroke = Math.min(getWidth(), getHeight()) * 0.06f;
        // The stroke is centred on the circle, so taking a whole stroke off the radius leaves a
        // half-stroke margin: 200×200 gives stroke 12, radius 88 and an outer edge 94 from the
        // centre.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 两个页面的底色都是白色，所以用绿色画
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.light_green));
        canvas.drawCircle(cx, cy, radius, mPaint);
        // 从正上方顺时针画进度，超过目标按满圈画
        float sweep = mMax > 0 ? 360f * Math.min(mProgress, mMax) / mMax : 0;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.green));
        // 2500 of 5000 steps sweeps 180°, 6000 of 5000 is capped at 360°, and an mMax of 0 draws
        // no arc rather than dividing by zero.
        canvas.drawArc(mRect, -90, sweep, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_green));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mStepTextSize);
        // The baseline sits on the centre, so the digits appear just above it; the goal line's
        // baseline is 1.6 goal text sizes lower.
        canvas.drawText(String.valueOf(mProgress), cx, cy, mPaint);
        mPaint.setTextSize(mGoalTextSize);
        canvas.drawText(getResources().getString(R.string.widget_step_goal, mMax), cx, cy + mGoalTextSize * 1.6f, mPaint);
    }
}
