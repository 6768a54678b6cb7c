// Stand-in for Android-PickerView's BasePickerView: inflates the custom layout at the bottom of a dimmed
// overlay, hands it to the CustomListener, and show()/dismiss() add/remove the overlay in the decor view
// (the builder's, else the activity's content view). A tap on the dimmed part dismisses.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.BasePickerBuilder;
import com.contrarywind.view.WheelView;

public class BasePickerView {

    private final BasePickerBuilder<?> options;
    private final ViewGroup decorView;
    private final FrameLayout overlay;
    private final View contentView;

    BasePickerView(BasePickerBuilder<?> options) {
        this.options = options;
        Context context = options.context;
        decorView = options.decorView != null ? options.decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(v -> dismiss());
        contentView = LayoutInflater.from(context).inflate(options.layoutRes, overlay, false);
        contentView.setClickable(true);
        contentView.setBackgroundColor(options.bgColor);
        overlay.addView(contentView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        if (options.customListener != null) {
            options.customListener.customLayout(contentView);
        }
    }

    /** The layout's WheelView with this id name, styled from the builder. */
    WheelView wheel(String idName) {
        Context context = options.context;
        WheelView wheel = contentView.findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
        wheel.setDividerColor(options.dividerColor);
        wheel.setTextColorCenter(options.textColorCenter);
        wheel.setTextSize(options.contentTextSize);
        wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        return wheel;
    }

    public void show() {
        if (overlay.getParent() == null) {
            decorView.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public void dismiss() {
        decorView.removeView(overlay);
    }
}
