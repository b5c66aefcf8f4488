// Stand-in for the options picker's wheel adapter: a list of items, each shown as text cut to a maximum length.
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {
    protected List<T> items;
    private final int maxLength;

    /** maxLength 0 or less: items are shown whole. */
    public ArrayWheelAdapter(List<T> items, int maxLength) {
        this.items = items;
        this.maxLength = maxLength;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItemText(int index) {
        String text = String.valueOf(items.get(index));
        return maxLength > 0 && text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
}
