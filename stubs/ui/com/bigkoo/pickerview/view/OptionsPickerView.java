// Stand-in for Android-PickerView's OptionsPickerView: one or two linked wheels (options1, options2; the
// unused ones hidden); returnData() reports the chosen indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<List<T>> options2Items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder);
        listener = builder.listener;
        wheel1 = wheel("options1");
        wheel2 = wheel("options2");
        wheel3 = wheel("options3");
        // The third wheel is always hidden and never gets items, so returnData() reports 0 for
        // options3; this stub has no three-list setPicker, unlike the library.
        wheel3.setVisibility(View.GONE);
        // The second wheel shows the children of the first wheel's current item.
        wheel1.setOnItemSelectedListener(index -> {
            if (options2Items != null) {
                wheel2.setItems(options2Items.get(index));
                wheel2.setCurrentItem(0);
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        wheel1.setItems(options1Items);
        wheel1.setCurrentItem(0);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel2.setItems(options2Items == null || options2Items.isEmpty() ? null : options2Items.get(0));
        wheel2.setCurrentItem(0);
    }

    public void returnData() {
        listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem(), null);
    }
}
