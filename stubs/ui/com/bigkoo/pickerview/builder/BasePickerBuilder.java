// Stand-in for the options Android-PickerView's builders share (its PickerOptions): the custom layout, the
// decor view it is shown in, and the wheels' look. The title, cancel and submit settings style the picker's
// own title bar, which a custom layout replaces, so they are accepted and not used.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;

@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {

    public final Context context;
    public ViewGroup decorView;
    public int layoutRes;
    public CustomListener customListener;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int contentTextSize = 18;
    public float lineSpacingMultiplier = 1.6f;
    public int bgColor = Color.WHITE;

    BasePickerBuilder(Context context) {
        this.context = context;
    }

    public B setTitleText(String text) {
        return (B) this;
    }

    public B setTitleSize(int size) {
        return (B) this;
    }

    public B setTitleBgColor(int color) {
        return (B) this;
    }

    public B setCancelColor(int color) {
        return (B) this;
    }

    public B setSubmitColor(int color) {
        return (B) this;
    }

    public B setDividerColor(int color) {
        dividerColor = color;
        return (B) this;
    }

    public B setTextColorCenter(int color) {
        textColorCenter = color;
        return (B) this;
    }

    public B setContentTextSize(int sp) {
        contentTextSize = sp;
        return (B) this;
    }

    public B setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        return (B) this;
    }

    public B setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return (B) this;
    }

    public B setLayoutRes(int layoutRes, CustomListener listener) {
        this.layoutRes = layoutRes;
        customListener = listener;
        return (B) this;
    }
}
