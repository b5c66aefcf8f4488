// Stand-in for the wheel library's text adapter: holds the list the wheel shows (set through setWheelData).
package com.wx.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter extends com.bigkoo.pickerview.adapter.ArrayWheelAdapter<Object> {

    public ArrayWheelAdapter(Context context) {
        super(new ArrayList<>(), 0);
    }

    public void setData(List<?> data) {
        items = new ArrayList<Object>(data);
    }
}
