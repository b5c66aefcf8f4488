// Stand-in for the wheel library's wheel view: the list drawn around a highlighted centre row with a skin, a style
// and extra text beside the centre; a drag, fling or tap selects.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.wx.wheelview.a.a_2;

import java.util.List;

public class WheelView extends com.bigkoo.pickerview.lib.WheelView {

    /** Skins; Holo draws lines above and below the centre row. */
    public enum c {
        Holo
    }

    /** Style: a background, b Holo line, c item text, d centre text colour; f centre text size in sp. */
    public static class d {
        public int a, b, c, d, f;
    }

    private a_2 adapter;
    private c skin;
    private d style = new d();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelAdapter(a_2 adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<?> data) {
        adapter.setData(data);
        setAdapter(adapter);
    }

    /** Number of rows shown. */
    public void setWheelSize(int rows) {
        setVisibleRows(rows);
    }

    public void setSelection(int position) {
        setCurrentItem(position);
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public void setSkin(c skin) {
        this.skin = skin;
        applyStyle();
    }

    public void setStyle(d style) {
        this.style = style;
        applyStyle();
    }

    /** Extra text right of the middle by margin px, in the colour and size (px) given. */
    public void a(String extraText, int color, int size, int margin) {
        setLabel(extraText, color, size, margin);
    }

    private void applyStyle() {
        setBackgroundColor(style.a);
        int line = style.b != 0 ? style.b : 0xFF33B5E5;
        setColors(style.c != 0 ? style.c : 0xFF9E9E9E, style.d != 0 ? style.d : 0xFF212121, skin == c.Holo ? line : 0);
        if (style.f > 0) {
            float base = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
            setTextSizes(base, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.f, getResources().getDisplayMetrics()));
        }
    }
}
