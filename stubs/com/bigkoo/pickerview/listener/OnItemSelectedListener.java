// Stand-in for the options picker's wheel listener: told the index a wheel settles on after the user moves it.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
