/*
 * Draws a heart-rate line chart from parallel label and value arrays that the caller sets and then
 * shows with fresh. onDraw recomputes the plot area and y maximum on every pass; x, y, drawValues
 * and onTouchEvent read those fields, so they hold only after a draw. A touch selects the column
 * under the finger and redraws with its detail line.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 心率折线图：左上角标题，底部 x 轴标签，左边 0、一半、最大三个 y 刻度。大于 0 的相邻点连成折线。
 * 点击图表显示该点的值和标签，hideDetails 收起。
 */
public class HeartChartView extends View {

    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String[] mLabels = new String[0];
    /**
     * Values of 0 or less count as no reading: they are not drawn but still take a column.
     */
    protected int[] mValues = new int[0];
    private String mTitle = "";
    private int mSelected = -1;//点中的点，-1 不显示
    protected float mLeft, mTop, mRight, mBottom;//绘图区
    protected int mTopValue = 100;//y 轴最大值
    private float mTextSize;

    public HeartChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11sp in pixels; it also sizes the margins, stroke width and dot radius.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
    }

    public void setxLabel(String[] labels) {
        mLabels = labels;
    }

    public void setxValue(int[] values) {
        // New data clears the selection, whose index may not exist in it; neither setter redraws,
        // so call fresh afterwards.
        mValues = values;
        mSelected = -1;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void fresh() {
        invalidate();
    }

    public void hideDetails() {
        mSelected = -1;
        invalidate();
    }

    /**
     * 第 i 个点所在格子的中心 x。
     */
    protected float x(int i) {
        // Columns are equal slices of the plot width; e.g. 4 values on a plot from 0 to 400 put
        // point 0 at 50 and point 3 at 350.
        return mLeft + (mRight - mLeft) * (i + 0.5f) / mValues.length;
    }

    protected float y(int value) {
        return mBottom - (mBottom - mTop) * value / mTopValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setTextSize(mTextSize);
        mPaint.setStyle(Paint.Style.FILL);
        // 图表画在白底上：标题、刻度字用深灰，网格线用浅灰
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mTitle, 0, mTextSize, mPaint);

        mLeft = mPaint.measureText("0000");
        mTop = mTextSize * 3;
        mRight = getWidth() - mTextSize;
        mBottom = getHeight() - mTextSize * 2;
        // e.g. a highest reading of 123 gives (123 + 49) / 50 * 50 = 150; readings up to 100 leave
        // it at 100.
        mTopValue = 100;
        for (int v : mValues) {
            mTopValue = Math.max(mTopValue, v);
        }
        // y 轴最大值取到 50 的整数倍
        mTopValue = (mTopValue + 49) / 50 * 50;

        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int v : new int[]{0, mTopValue / 2, mTopValue}) {
            mPaint.setColor(0xFF757575);
            canvas.drawText(String.valueOf(v), mLeft - mTextSize / 2, y(v) + mTextSize / 3, mPaint);
            mPaint.setColor(Color.LTGRAY);
            canvas.drawLine(mLeft, y(v), mRight, y(v), mPaint);
        }
        mPaint.setColor(0xFF757575);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float end = 0;//上一个标签的右端，挤不下的标签不画
        for (int i = 0; i < mLabels.length && i < mValues.length; i++) {
            float half = mPaint.measureText(mLabels[i]) / 2;
            // A label is drawn only if its left edge clears the last drawn label's end plus half a
            // text size; empty labels and labels past the value count are skipped.
            if (half > 0 && x(i) - half > end) {
                canvas.drawText(mLabels[i], x(i), getHeight() - mTextSize / 2, mPaint);
                end = x(i) + half + mTextSize / 2;
            }
        }

        drawValues(canvas);

        if (mSelected >= 0 && mSelected < mValues.length) {
            float x = x(mSelected);
            mPaint.setColor(Color.BLUE);
            canvas.drawLine(x, mTop, x, mBottom, mPaint);
            String label = mSelected < mLabels.length ? mLabels[mSelected] : "";
            String text = label + "  " + mValues[mSelected];
            float half = mPaint.measureText(text) / 2;
            // 详情写在绘图区上方，不超出左右边界
            float tx = Math.max(half, Math.min(getWidth() - half, x));
            canvas.drawText(text, tx, mTop - mTextSize / 2, mPaint);
        }
    }

    /**
     * 画数据：折线。子类可以换成别的样式。
     */
    protected void drawValues(Canvas canvas) {
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(mTextSize / 6);
        for (int i = 0; i < mValues.length; i++) {
            if (mValues[i] <= 0) {
                continue;
            }
            // Only neighbouring positive values are joined; a positive point with none to its left
            // is drawn as a dot, so a lone reading still shows.
            if (i > 0 && mValues[i - 1] > 0) {
                canvas.drawLine(x(i - 1), y(mValues[i - 1]), x(i), y(mValues[i]), mPaint);
            } else {
                canvas.drawCircle(x(i), y(mValues[i]), mTextSize / 6, mPaint);
            }
        }
        mPaint.setStrokeWidth(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mValues.length == 0 || mRight <= mLeft) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // e.g. 10 values on a plot from 40 to 440: a touch at 245 gives 205 * 10 / 400 = 5;
            // the clamp below maps touches outside the plot to the first or last point.
            int i = (int) ((event.getX() - mLeft) * mValues.length / (mRight - mLeft));
            mSelected = Math.max(0, Math.min(mValues.length - 1, i));
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
