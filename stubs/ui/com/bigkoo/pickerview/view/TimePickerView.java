// Stand-in for Android-PickerView's TimePickerView: year, month, day, hour, min and second wheels (the type
// flags say which are shown) opened on the builder's date and kept inside its range; returnData() reports
// the Date built from the wheels to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};

    private final OnTimeSelectListener listener;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] first = new int[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder);
        listener = builder.listener;
        start = builder.startDate != null ? builder.startDate : calendar(1900, 0, 1);
        end = builder.endDate != null ? builder.endDate : calendar(2100, 11, 31);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        date = date.before(start) ? start : date.after(end) ? end : date;
        for (int i = 0; i < 6; i++) {
            wheels[i] = wheel(IDS[i]);
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            if (builder.labels != null) {
                wheels[i].setLabel(builder.labels[i]);
            }
        }
        range(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), date.get(Calendar.YEAR));
        refresh(date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        range(3, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        range(4, 0, 59, date.get(Calendar.MINUTE));
        range(5, 0, 59, date.get(Calendar.SECOND));
        wheels[0].setOnItemSelectedListener(index -> refresh(value(1), value(2)));
        wheels[1].setOnItemSelectedListener(index -> refresh(value(1), value(2)));
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    /** Fills the month and day wheels for the current year (and month), inside the range. */
    private void refresh(int month, int day) {
        int year = value(0);
        boolean atStart = year == start.get(Calendar.YEAR);
        boolean atEnd = year == end.get(Calendar.YEAR);
        range(1, atStart ? start.get(Calendar.MONTH) + 1 : 1, atEnd ? end.get(Calendar.MONTH) + 1 : 12, month);
        atStart &= value(1) == start.get(Calendar.MONTH) + 1;
        atEnd &= value(1) == end.get(Calendar.MONTH) + 1;
        int days = calendar(year, value(1) - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        range(2, atStart ? start.get(Calendar.DAY_OF_MONTH) : 1, atEnd ? end.get(Calendar.DAY_OF_MONTH) : days, day);
    }

    /** Gives wheel w the numbers from..to and selects value (kept inside them). */
    private void range(int w, int from, int to, int value) {
        List<Integer> items = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            items.add(v);
        }
        first[w] = from;
        wheels[w].setItems(items);
        wheels[w].setCurrentItem(Math.max(from, Math.min(to, value)) - from);
    }

    private int value(int w) {
        return first[w] + wheels[w].getCurrentItem();
    }

    public void returnData() {
        Calendar c = calendar(value(0), value(1) - 1, value(2));
        c.set(Calendar.HOUR_OF_DAY, value(3));
        c.set(Calendar.MINUTE, value(4));
        c.set(Calendar.SECOND, value(5));
        // Android-PickerView checks the listener for null and passes the view whose click
        // submitted the picker. Here the View is always null, and a builder given a null listener
        // throws at this call.
        listener.onTimeSelect(c.getTime(), null);
    }
}
