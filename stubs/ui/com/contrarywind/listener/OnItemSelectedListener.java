// Stand-in for Android-PickerView's OnItemSelectedListener: told when a WheelView's current item changes.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
