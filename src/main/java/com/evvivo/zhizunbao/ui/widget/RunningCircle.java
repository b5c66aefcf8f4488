/*
 * Image view that clips its picture to the largest circle centred in the view, or paints a filled
 * light-green circle when no drawable is set.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.evvivo.zhizunbao.R;

/**
 * 圆形头像：图片裁成圆形；没有图片时画一个实心圆。
 */
public class RunningCircle extends AppCompatImageView {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();

    public RunningCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.light_green));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so the circle fits a view that is not square.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        if (getDrawable() == null) {
            canvas.drawCircle(cx, cy, r, mPaint);
            return;
        }
        mPath.reset();
        mPath.addCircle(cx, cy, r, Path.Direction.CW);
        // Saving and restoring confine the clip to this draw, so the circle does not limit later
        // drawing on the same canvas.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
