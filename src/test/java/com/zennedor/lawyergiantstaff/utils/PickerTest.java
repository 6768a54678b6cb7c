/*
 * Shows each SelectPickeUtils picker in a FrameLayout of a bare activity and turns its wheels with
 * synthetic taps; the select listeners record their results as strings in chosen. turn finds a
 * row's position from the wheel's height and the row height the picker uses. press clicks a button
 * and checks that the picker has removed itself from the group. Cancelled pickers add nothing, so
 * each test compares the whole list.
 */
package com.zennedor.lawyergiantstaff.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zennedor.lawyergiantstaff.AppTestBase;
import com.zennedor.lawyergiantstaff.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** SelectPickeUtils' pickers in a host activity; wheels turned by tapping a neighbouring row. */
public class PickerTest extends AppTestBase {
    private Activity host;
    private FrameLayout group;
    private final List<String> chosen = new ArrayList<>();
    /**
     * The month is made 1-based and nothing is padded, so 10 March 2022 at 09:30 becomes
     * "2022-3-10 9:30".
     */
    private final OnTimeSelectListener timeListener = (date, v) -> {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        chosen.add(String.format("%d-%d-%d %d:%d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
    };

    @Before
    public void host() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        group = new FrameLayout(host);
        host.setContentView(group);
    }

    private SelectPickeUtils<String> picker() {
        return SelectPickeUtils.getInstance(host);
    }

    /** Taps the row k places below (above when negative) the wheel's current one. */
    private void turn(int wheelId, int k) {
        // Runs pending main-looper work first, so the wheel is laid out and getHeight gives its
        // real size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View wheel = group.findViewById(wheelId);
        // SelectPickeUtils' rows: 20sp text, line spacing 2.2
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, host.getResources().getDisplayMetrics()) * 2.2f;
        float y = wheel.getHeight() / 2f + k * row;
        // A down and an up at the same point, with no move between them, make a tap; x = 10 lies
        // just inside the wheel's left edge.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private void press(String button) {
        findText(group, button).performClick();
        // Both buttons dismiss the picker and take its view out of the group.
        assertEquals(0, group.getChildCount());
    }

    @Test
    public void optionPickers() {
        picker().showPickerView("性别", List.of("男", "女"), group, (o1, o2, o3, v) -> chosen.add(o1 + ""));
        assertNotNull(findText(group, "性别"));
        // One row below 男 selects 女, which is reported as index 1.
        turn(R.id.options1, 1);
        press("确定");
        picker().showPickerView("性别", List.of("男", "女"), group, (o1, o2, o3, v) -> chosen.add(o1 + ""));
        turn(R.id.options1, 1);
        // Cancelling reports nothing, so chosen keeps only the first pick.
        press("取消");
        assertEquals(List.of("1"), chosen);

        List<List<String>> children = List.of(List.of("民事"), List.of("合同", "婚姻", "劳动"), List.of("刑事"));
        picker().showPickerView("案件类型", List.of("咨询", "诉讼", "仲裁"), children, group, (o1, o2, o3, v) -> chosen.add(o1 + "," + o2));
        // 诉讼 (index 1) fills the second wheel with its three children; two rows down is 劳动,
        // reported as "1,2".
        turn(R.id.options1, 1);
        turn(R.id.options2, 2);
        press("确定");
        assertEquals(List.of("1", "1,2"), chosen);
    }

    @Test
    public void timePickers() {
        Calendar start = Calendar.getInstance(), end = Calendar.getInstance(), pick = Calendar.getInstance();
        start.set(2020, 0, 15);
        end.set(2024, 5, 20);
        // Months are 0-based, so start is 2020-01-15, end is 2024-06-20 and the preset pick is
        // 2022-03-10 09:30; start and end keep the current time of day, because set changes only
        // the date.
        pick.set(2022, 2, 10, 9, 30);
        picker().showDatePickerView(timeListener, start, end, pick, group);
        // Two years on from 2022 gives 2024, and one month back from March gives February; the day
        // and the 9:30 time come from the preset pick.
        turn(R.id.year, 2);
        turn(R.id.month, -1);
        press("确定");
        picker().showTimeMothPickerView(timeListener, start, end, pick, group);
        // 2020 and January would give a date before the 15 January start, and the result shows day
        // 15 rather than 10.
        turn(R.id.year, -2);
        turn(R.id.month, -2);
        press("确定");
        // The preset pick is not changed by the earlier pickers, so this one starts again at March
        // 2022 and is then cancelled.
        picker().showTimeMothPickerView(timeListener, start, end, pick, group);
        turn(R.id.month, 1);
        press("取消");
        assertEquals(List.of("2024-2-10 9:30", "2020-1-15 9:30"), chosen);

        chosen.clear();
        Calendar before = Calendar.getInstance();
        // Two hours up before noon and two down after it keep the target hour within 0–23.
        int k = before.get(Calendar.HOUR_OF_DAY) < 12 ? 2 : -2;
        picker().showTimePickerView(timeListener, group);
        turn(R.id.hour, k);
        press("确定");
        // Shown without a preset date and confirmed without turning, this picker reports today.
        picker().showDatePickerView(timeListener, group);
        press("确定");
        Calendar after = Calendar.getInstance();
        String hour = chosen.get(0).split(" ")[1].split(":")[0];
        // Accepts the hour read either just before or just after the pickers, in case the clock
        // passes an hour during the test.
        assertTrue(hour.equals("" + (before.get(Calendar.HOUR_OF_DAY) + k)) || hour.equals("" + (after.get(Calendar.HOUR_OF_DAY) + k)));
        String day = chosen.get(1).split(" ")[0];
        // The same guard applies to a day boundary.
        assertTrue(day.equals(ymd(before)) || day.equals(ymd(after)));
    }

    private static String ymd(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** Cities come from assets/province_data.json, one city list per province in the same order. */
    @Test
    public void cityPicker() {
        // The third province's second city is 深圳市, and the listener gets only the city name.
        picker().showCityPickerView(group, chosen::add);
        turn(R.id.options1, 2);
        turn(R.id.options2, 1);
        press("确定");
        assertEquals(List.of("深圳市"), chosen);
    }
}
