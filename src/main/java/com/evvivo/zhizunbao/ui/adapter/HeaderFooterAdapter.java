/*
 * Wraps an inner adapter and lays out positions as headers first, then inner items, then footers.
 * Each header is stored under a view type of 1000000 plus its insertion index, as a one-entry map
 * from a layout resource id to a data object. Footers are stored as ready-made views under 2000000
 * plus their index. Type lookup, holder creation and binding all turn a position into one of these
 * three ranges, and subclasses bind headers through onBindHeaderHolder. Grid and staggered layouts
 * are adjusted so headers and footers fill the whole row.
 */
package com.evvivo.zhizunbao.ui.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包装内部Adapter,在列表前后加上头部和尾部视图
 */
public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_ITEM_TYPE_HEADER = 1000000;
    private static final int BASE_ITEM_TYPE_FOOTER = 2000000;
    /**
     * Maps each header view type to a single-entry map whose key is the layout id and whose value
     * is the data to bind.
     */
    SparseArrayCompat<SparseArrayCompat> mHeaderDatas = new SparseArrayCompat<>();
    SparseArrayCompat<View> mFooterViews = new SparseArrayCompat<>();
    protected RecyclerView.Adapter mInnerAdapter;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public int getHeaderViewCount() {
        return mHeaderDatas.size();
    }

    public int getFooterViewCount() {
        return mFooterViews.size();
    }

    private int getInnerItemCount() {
        return mInnerAdapter != null ? mInnerAdapter.getItemCount() : 0;
    }

    public boolean isHeaderViewPos(int position) {
        return getHeaderViewCount() > position;
    }

    public boolean isFooterViewPos(int position) {
        // True for every position past the inner items: with 2 headers and 3 items, positions 5
        // and up are footers.
        return position >= getHeaderViewCount() + getInnerItemCount();
    }

    public void addHeaderView(int viewId, Object obj) {
        SparseArrayCompat<Object> viewObjcect = new SparseArrayCompat<>();
        viewObjcect.put(viewId, obj);
        // The key follows the current size, so the nth header added gets type 1000000 + n; after
        // clearHeaderView the numbering starts again at 1000000.
        mHeaderDatas.put(mHeaderDatas.size() + BASE_ITEM_TYPE_HEADER, viewObjcect);
    }

    /**
     * Replaces the data of every header whose layout id equals viewId; a new header is appended
     * only when none matches.
     */
    public void setHeaderView(int viewId, Object obj) {
        boolean isAdd = false;
        for (int i = 0; i < mHeaderDatas.size(); i++) {
            SparseArrayCompat<Object> viewObjcect = mHeaderDatas.valueAt(i);
            if (viewId == viewObjcect.keyAt(0)) {
                ((SparseArrayCompat<Object>) mHeaderDatas.valueAt(i)).setValueAt(0, obj);
                isAdd = true;
            }
        }
        if (!isAdd) {
            addHeaderView(viewId, obj);
        }
    }

    /**
     * Replaces the layout and data of the header at index but keeps its view type key; an index at
     * or past the end appends a header instead.
     */
    public void setHeaderView(int index, int viewId, Object obj) {
        if (mHeaderDatas.size() > index) {
            SparseArrayCompat<Object> viewObjcect = new SparseArrayCompat<>();
            viewObjcect.put(viewId, obj);
            mHeaderDatas.setValueAt(index, viewObjcect);
        } else {
            int i = mHeaderDatas.size();
            addHeaderView(viewId, obj);
        }
    }

    public void addFooterView(View v) {
        mFooterViews.put(mFooterViews.size() + BASE_ITEM_TYPE_FOOTER, v);
    }

    public void clearHeaderView() {
        mHeaderDatas.clear();
    }

    public void clearFooterView() {
        mFooterViews.clear();
    }

    public void setFooterView(View v) {
        clearFooterView();
        addFooterView(v);
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 3 inner items and 1 footer, position 1 gives type 1000001, position 3
        // gives the inner type of item 1, and position 5 gives 2000000.
        if (isHeaderViewPos(position)) {
            return mHeaderDatas.keyAt(position);
        } else if (isFooterViewPos(position)) {
            return mFooterViews.keyAt(position - getHeaderViewCount() - getInnerItemCount());
        }
        // Inner items keep the inner adapter's own types.
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Header and footer keys are checked before the inner adapter, so an inner view type equal
        // to one of those keys would be built as a header or footer.
        if (mHeaderDatas.get(viewType) != null) {
            holder = RecyclerViewHolder.create(parent.getContext(), parent, mHeaderDatas.get(viewType).keyAt(0));
        } else if (mFooterViews.get(viewType) != null) {
            holder = new RecyclerViewHolder(parent.getContext(), mFooterViews.get(viewType));
        } else {
            holder = mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            int resId = mHeaderDatas.get(getItemViewType(position)).keyAt(0);
            onBindHeaderHolder((RecyclerViewHolder) holder, position, resId, mHeaderDatas.get(getItemViewType(position)).get(resId));
        } else if (!isFooterViewPos(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    protected abstract void onBindHeaderHolder(RecyclerViewHolder holder, int position, int resId, Object obj);

    @Override
    public int getItemCount() {
        return getInnerItemCount() + getHeaderViewCount() + getFooterViewCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();
            // Wraps the existing lookup in HeaderSpanSizeLookup, so header and footer rows take
            // the full span count and inner items keep their old span size.
            gridManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridManager, spanSizeLookup));
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                // Staggered grids have no span lookup, so each header or footer view is marked
                // full-span when it is attached.
                p.setFullSpan(true);
            }
        }
    }
}
