// Stand-in for the wheel library's wheel view: the list drawn around a highlighted centre row with a skin, a style
// and extra text beside the centre; a drag, fling or tap selects.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView extends com.bigkoo.pickerview.lib.WheelView {

    /** Skins; Holo draws lines above and below the centre row. */
    public enum Skin {
        /**
         * Only Holo is defined here, while the wheel library also has Common and None skins.
         */
        Holo
    }

    /** Colours of the background, the Holo lines, the items and the centre item; the centre text size in sp. */
    public static class WheelViewStyle {
        public int backgroundColor, holoBorderColor, textColor, selectedTextColor, selectedTextSize;
    }

    private ArrayWheelAdapter adapter;
    private Skin skin;
    private WheelViewStyle style = new WheelViewStyle();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<?> data) {
        adapter.setData(data);
        setAdapter(adapter);
    }

    /** Number of rows shown. */
    public void setWheelSize(int rows) {
        // No odd-number check here, whereas the wheel library throws when the size is even.
        setVisibleRows(rows);
    }

    public void setSelection(int position) {
        setCurrentItem(position);
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        applyStyle();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        applyStyle();
    }

    /** Extra text right of the middle by margin px, in the colour and size (px) given. */
    public void setExtraText(String extraText, int color, int size, int margin) {
        setLabel(extraText, color, size, margin);
    }

    private void applyStyle() {
        setBackgroundColor(style.backgroundColor);
        int line = style.holoBorderColor != 0 ? style.holoBorderColor : 0xFF33B5E5;
        setColors(style.textColor != 0 ? style.textColor : 0xFF9E9E9E,
                style.selectedTextColor != 0 ? style.selectedTextColor : 0xFF212121, skin == Skin.Holo ? line : 0);
        if (style.selectedTextSize > 0) {
            float base = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
            setTextSizes(base, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.selectedTextSize, getResources().getDisplayMetrics()));
        }
    }
}
