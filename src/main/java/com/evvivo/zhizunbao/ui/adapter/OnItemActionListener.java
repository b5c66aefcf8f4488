/*
 * Callbacks for moving or removing a list item by position; AlarmAdapter implements both.
 */
package com.evvivo.zhizunbao.ui.adapter;

public interface OnItemActionListener {
    boolean onMove(int fromPosition, int toPosition);

    void onItemRemove(int position);
}
