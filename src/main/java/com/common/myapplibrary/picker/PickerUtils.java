/*
 * Holds the callback a picker uses to report the chosen city name.
 */
package com.common.myapplibrary.picker;

public class PickerUtils {

    public interface OnSelectListener {
        void onSelect(String cityName);
    }
}
