/*
 * Builds a one-row settings entry in code: a title stretched across the row, a value text pushed
 * right, and a chevron stroked into a padding strip on the far right. The title is read once from
 * XML attributes in the constructor, and only the value can change later.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivo.zhizunbao.R;

/**
 * 设置行：左边标题，右边值，最右一个箭头。XML 里用 itemTitle 设置标题，值用 setValue。
 */
public class ItemLinearLayout extends LinearLayout {

    private TextView mValue;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mArrow;//箭头区域宽度

    public ItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // LinearLayout skips onDraw by default, and without this the chevron would never be
        // painted.
        setWillNotDraw(false);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mArrow = pad * 2;
        setMinimumHeight(pad * 3);
        // The right padding equals mArrow, so the children stop short of the strip where onDraw
        // draws the chevron.
        setPadding(pad, 0, mArrow, 0);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(pad / 8f);
        mPaint.setColor(Color.GRAY);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemLinearLayout);
        TextView title = new TextView(context);
        title.setText(a.getString(R.styleable.ItemLinearLayout_itemTitle));
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Zero width with weight 1 gives the title all leftover width, which pushes the value to
        // the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mValue = new TextView(context);
        mValue.setTextColor(Color.GRAY);
        mValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        a.recycle();
    }

    public void setValue(String value) {
        mValue.setText(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 右边的 ">" 箭头
        float x = getWidth() - mArrow / 2f, y = getHeight() / 2f, s = mArrow / 8f;
        canvas.drawLine(x - s, y - s * 2, x + s, y, mPaint);
        canvas.drawLine(x + s, y, x - s, y + s * 2, mPaint);
    }
}
