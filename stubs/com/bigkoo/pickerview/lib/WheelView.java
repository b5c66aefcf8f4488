// Stand-in for the options picker's wheel: draws the adapter's items around a centre row; a drag, fling or tap moves
// the wheel, and the item it settles on is reported to the listener.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public class WheelView extends View {
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int visibleRows = 5;
    private int current;
    /** The (fractional) item index at the centre row. */
    private float pos;
    private float textSize, centreTextSize;
    private int textColor = 0xFF9E9E9E, centreColor = 0xFF212121, dividerColor;
    private String label;
    private int labelColor, labelMargin = -1;
    private float labelSize;
    private boolean snapping;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestures;

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                pos = scroller.getCurrY() / rowHeight();
                invalidate();
                postDelayed(this, 16);
            } else if (snapping) {
                select();
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = centreTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopMoving();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                pos += dy / rowHeight();
                if (!cyclic) {
                    pos = Math.max(0, Math.min(count() - 1, pos));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                int h = (int) rowHeight();
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (count() - 1) * h;
                snapping = false;
                scroller.fling(0, (int) (pos * h), 0, (int) -vy, 0, 0, min, max);
                post(animation);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                scrollToItem(Math.round(pos) + Math.round((e.getY() - getHeight() / 2f) / rowHeight()));
                return true;
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        if (count() > 0 && current >= count()) {
            setCurrentItem(count() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    /** Moves to the item without telling the listener. */
    public void setCurrentItem(int index) {
        stopMoving();
        current = index;
        pos = index;
        invalidate();
    }

    public void setVisibleRows(int rows) {
        visibleRows = rows;
        requestLayout();
    }

    public void setTextSizes(float textPx, float centrePx) {
        textSize = textPx;
        centreTextSize = centrePx;
        requestLayout();
        invalidate();
    }

    /** A divider colour of 0 draws no dividers. */
    public void setColors(int text, int centre, int divider) {
        textColor = text;
        centreColor = centre;
        dividerColor = divider;
        invalidate();
    }

    /**
     * Text drawn beside the centre item. A colour of 0 uses the centre colour, a size of 0 the item text size, a
     * negative margin places it just after the centre item's text, else that far right of the middle.
     */
    public void setLabel(String text, int color, float sizePx, int marginPx) {
        label = text;
        labelColor = color;
        labelSize = sizePx;
        labelMargin = marginPx;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) visibleRows : Math.max(textSize, centreTextSize) * 2f;
    }

    private static int mod(int i, int n) {
        return ((i % n) + n) % n;
    }

    private void stopMoving() {
        scroller.forceFinished(true);
        removeCallbacks(animation);
    }

    private void scrollToItem(int target) {
        if (!cyclic) {
            target = Math.max(0, Math.min(count() - 1, target));
        }
        float h = rowHeight();
        stopMoving();
        snapping = true;
        scroller.startScroll(0, Math.round(pos * h), 0, Math.round((target - pos) * h), 200);
        post(animation);
    }

    private void settle() {
        scrollToItem(Math.round(pos));
    }

    private void select() {
        if (count() == 0) {
            return;
        }
        int index = mod(Math.round(pos), count());
        pos = index;
        invalidate();
        if (index != current) {
            current = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(centreTextSize);
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, paint.measureText(adapter.getItemText(i)));
        }
        if (label != null) {
            paint.setTextSize(labelSize > 0 ? labelSize : textSize);
            widest += 2 * (paint.measureText(label) + Math.max(labelMargin, 0));
        }
        int width = (int) (widest + 2 * textSize);
        int height = (int) (Math.max(textSize, centreTextSize) * 2f * visibleRows);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float h = rowHeight();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        int first = (int) Math.floor(pos) - visibleRows / 2 - 1;
        for (int i = first; i <= first + visibleRows + 2; i++) {
            if (!cyclic && (i < 0 || i >= count)) {
                continue;
            }
            boolean centre = Math.abs(i - pos) < 0.5f;
            paint.setColor(centre ? centreColor : textColor);
            paint.setTextSize(centre ? centreTextSize : textSize);
            float y = cy + (i - pos) * h - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(adapter.getItemText(mod(i, count)), cx, y, paint);
        }
        if (dividerColor != 0) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(getResources().getDisplayMetrics().density);
            canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
            canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
        }
        if (label != null && label.length() > 0) {
            paint.setTextSize(centreTextSize);
            float x = cx + paint.measureText(adapter.getItemText(mod(Math.round(pos), count))) / 2 + textSize / 4;
            if (labelMargin >= 0) {
                x = cx + labelMargin;
            }
            paint.setColor(labelColor != 0 ? labelColor : centreColor);
            paint.setTextSize(labelSize > 0 ? labelSize : textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, x, cy - (paint.ascent() + paint.descent()) / 2, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
