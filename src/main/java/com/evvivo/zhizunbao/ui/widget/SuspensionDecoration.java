/*
 * Adds group headers to a RecyclerView from a per-row title list: getItemOffsets opens a gap above
 * each row whose title differs from the row before, onDraw paints the header into that gap, and
 * onDrawOver pins the first visible row's title at the top. The list is held by reference, so it
 * must stay in step with the adapter's rows.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.evvivo.zhizunbao.R;

import java.util.List;

/**
 * 列表分组标题：titles 每行一个（如月份），标题变化的行上方画一条标题，列表顶端再悬停当前组的标题。
 * 前 headerViewCount 行是头部，不算在 titles 里。
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<String> mTitles;
    private int mHeaderViewCount;
    private int mTitleHeight;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBgColor;

    public SuspensionDecoration(Context context, List<String> titles) {
        mTitles = titles;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        mBgColor = ContextCompat.getColor(context, R.color.light_green);
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /**
     * 适配器位置对应的标题下标，头部等不在 titles 里的返回 -1。
     */
    private int index(int position) {
        int i = position - mHeaderViewCount;
        // With one header row, position 0 gives −1 and position 3 gives 2; positions past the list
        // also give −1, so those rows get no header.
        return i >= 0 && i < mTitles.size() ? i : -1;
    }

    private boolean startsGroup(int i) {
        // With titles Jan, Jan, Feb, rows 0 and 2 start groups.
        return i == 0 || (i > 0 && !mTitles.get(i).equals(mTitles.get(i - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position matches the row as it is currently laid out, the same position
        // onDraw uses.
        int i = index(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
        outRect.set(0, i >= 0 && startsGroup(i) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int k = 0; k < parent.getChildCount(); k++) {
            View child = parent.getChildAt(k);
            int i = index(((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition());
            if (i >= 0 && startsGroup(i)) {
                // The header fills the gap getItemOffsets left, so it ends exactly at the row's
                // top.
                drawTitle(c, parent, child.getTop() - mTitleHeight, mTitles.get(i));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager; when the first visible row is a header, no
        // pinned title is drawn.
        int i = index(((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition());
        if (i >= 0) {
            drawTitle(c, parent, parent.getPaddingTop(), mTitles.get(i));
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String title) {
        mPaint.setColor(mBgColor);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mPaint);
        mPaint.setColor(Color.DKGRAY);
        // Ascent is negative, so subtracting half of descent plus ascent centres the text
        // vertically; the text is inset by half a title height.
        c.drawText(title, parent.getPaddingLeft() + mTitleHeight / 2, top + mTitleHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
