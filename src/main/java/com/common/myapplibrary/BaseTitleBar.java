package com.common.myapplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The screen title bar: back button (btn_title_left), centre title, right icon and right text.
 * XML: app:titleBarTitle, app:titleBarRightIcon with its word app:titleBarRightIconText, app:titleBarRightText,
 * app:titleBarShowLeft.
 * The back button finishes its Activity until a left listener is set.
 */
public class BaseTitleBar extends FrameLayout {
    /** The bar's container; setImmerseLayout pads it below the status bar. */
    public View layout_title;
    private final TextView btnLeft;
    private final TextView tvTitle;
    private final TextView btnRight;
    private final TextView tvRight;

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_layout_title_bar, this, true);
        layout_title = findViewById(R.id.layout_title);
        btnLeft = findViewById(R.id.btn_title_left);
        tvTitle = findViewById(R.id.title_text);
        btnRight = findViewById(R.id.btn_title_right);
        tvRight = findViewById(R.id.tv_title_right);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);
        tvTitle.setText(a.getString(R.styleable.BaseTitleBar_titleBarTitle));
        int icon = a.getResourceId(R.styleable.BaseTitleBar_titleBarRightIcon, 0);
        if (icon != 0) {
            btnRight.setBackgroundResource(icon);
            btnRight.setText(a.getString(R.styleable.BaseTitleBar_titleBarRightIconText));
            btnRight.setVisibility(VISIBLE);
        }
        String rightText = a.getString(R.styleable.BaseTitleBar_titleBarRightText);
        if (rightText != null) {
            tvRight.setText(rightText);
            tvRight.setVisibility(VISIBLE);
        }
        btnLeft.setVisibility(a.getBoolean(R.styleable.BaseTitleBar_titleBarShowLeft, true) ? VISIBLE : GONE);
        a.recycle();
        btnLeft.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTitleText() {
        return tvTitle;
    }

    /** The right-hand text (see setRightTxt). */
    public TextView getTextView() {
        return tvRight;
    }

    public void setRightTxt(String text) {
        tvRight.setText(text);
    }

    public void setRightLayoutVisibility2(int visibility) {
        tvRight.setVisibility(visibility);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    /** Clicks on the right icon. */
    public void setRightLayoutClickListener(OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }

    /** Clicks on the right text. */
    public void setRightLayoutClickListener2(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
