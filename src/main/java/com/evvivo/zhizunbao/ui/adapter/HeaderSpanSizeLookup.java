/*
 * Span lookup for grids wrapped by HeaderFooterAdapter. Header and footer positions take the full
 * span count; other positions use the previous lookup, or 1 if there was none.
 */
package com.evvivo.zhizunbao.ui.adapter;

import android.support.v7.widget.GridLayoutManager;

final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HeaderFooterAdapter adapter;
    final GridLayoutManager manager;
    final GridLayoutManager.SpanSizeLookup delegate;

    HeaderSpanSizeLookup(HeaderFooterAdapter adapter, GridLayoutManager manager, GridLayoutManager.SpanSizeLookup delegate) {
        super();
        this.adapter = adapter;
        this.manager = manager;
        this.delegate = delegate;
    }

    @Override
    public final int getSpanSize(int position) {
        // Headers and footers are recognised by view type, and their span is read from the manager
        // on each call, so they stay full-width if the span count changes.
        int viewType = this.adapter.getItemViewType(position);
        return this.adapter.mHeaderDatas.get(viewType) != null
                ? this.manager.getSpanCount()
                : (this.adapter.mFooterViews.get(viewType) != null
                ? this.manager.getSpanCount()
                : (this.delegate != null ? this.delegate.getSpanSize(position) : 1));
    }
}
