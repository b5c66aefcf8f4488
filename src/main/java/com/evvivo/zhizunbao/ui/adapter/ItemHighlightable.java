/*
 * A list row that can show and clear a highlighted state, such as during a drag.
 */
package com.evvivo.zhizunbao.ui.adapter;

public interface ItemHighlightable {
    void highlight();

    void unhighlight();
}
