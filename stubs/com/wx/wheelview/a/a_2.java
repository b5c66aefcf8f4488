// Stand-in for the wheel library's text adapter: holds the list the wheel shows (set through setWheelData).
package com.wx.wheelview.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends com.bigkoo.pickerview.a.a_2<Object> {

    public a_2(Context context) {
        super(new ArrayList<>(), 0);
    }

    public void setData(List<?> data) {
        items = new ArrayList<Object>(data);
    }
}
