/*
 * Draws heart-rate readings as vertical bars, using the parent chart's bounds, values and x/y
 * mapping and replacing only how values are drawn.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 心率柱状图：同 HeartChartView，只是每个值画成一根柱子。
 */
public class HeartChartView2 extends HeartChartView {

    public HeartChartView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        mPaint.setColor(Color.RED);
        // Each bar takes 60% of one value's slot, so a 300 px plot with 10 values gives half = 9
        // px.
        float half = (mRight - mLeft) / mValues.length * 0.3f;
        for (int i = 0; i < mValues.length; i++) {
            if (mValues[i] > 0) {
                canvas.drawRect(x(i) - half, y(mValues[i]), x(i) + half, mBottom, mPaint);
            }
        }
    }
}
