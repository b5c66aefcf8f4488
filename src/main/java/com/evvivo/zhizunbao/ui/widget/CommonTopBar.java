/*
 * Builds a 48dp title bar in code. The constructor adds a drawn back arrow at the start, a centred
 * title and an end-aligned text button to this FrameLayout, with the arrow and button hidden.
 * Screens then turn parts on through the setters: setUpNavigateMode shows the arrow and makes it
 * finish the host activity, setLeftClick swaps the arrow's action, and setUpTextOption shows the
 * button.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvivo.zhizunbao.R;

/**
 * 标题栏：左边返回箭头（默认隐藏），中间标题，右边可选的文字按钮。
 */
public class CommonTopBar extends FrameLayout {

    private View mBack;
    private TextView mTitle;
    private TextView mOption;

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 48dp size serves as bar minimum height, arrow square and button height; at density
        // 2.0 it is 96 px.
        int size = dp(48);
        setMinimumHeight(size);
        setBackgroundColor(ContextCompat.getColor(context, R.color.dark_green));

        final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(Color.WHITE);
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setStrokeWidth(dp(2));
        // 返回箭头直接画出来：一个向左的尖角
        mBack = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // The chevron scales with the view: its tip sits at 40% of the width and
                // mid-height, and its arms end at 60% width, 30% and 70% height.
                float w = getWidth(), h = getHeight();
                Path path = new Path();
                path.moveTo(w * 0.6f, h * 0.3f);
                path.lineTo(w * 0.4f, h * 0.5f);
                path.lineTo(w * 0.6f, h * 0.7f);
                canvas.drawPath(path, arrowPaint);
            }
        };
        // Only setUpNavigateMode makes the arrow visible; setLeftClick leaves it hidden.
        mBack.setVisibility(GONE);
        addView(mBack, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mOption = new TextView(context);
        mOption.setTextColor(Color.WHITE);
        mOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mOption.setGravity(Gravity.CENTER);
        mOption.setPadding(dp(16), 0, dp(16), 0);
        mOption.setVisibility(GONE);
        addView(mOption, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private int dp(float dp) {
        // The cast truncates, e.g. 1dp at density 1.5 gives 1 px, not 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 显示返回箭头，点击关闭所在的 Activity。
     */
    public void setUpNavigateMode() {
        // The click handler casts getContext() to Activity, so the bar must sit in an Activity's
        // context or the tap throws.
        mBack.setVisibility(VISIBLE);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * 替换返回箭头的点击动作。
     */
    public void setLeftClick(OnClickListener listener) {
        // Replaces any earlier listener, including the finish action from setUpNavigateMode.
        mBack.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    /**
     * An int colour, not a drawable: this overloads View.setBackground(Drawable).
     */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    public void setUpTextOption(String text, OnClickListener listener) {
        mOption.setText(text);
        mOption.setVisibility(VISIBLE);
        mOption.setOnClickListener(listener);
    }
}
