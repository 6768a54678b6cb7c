package com.common.myapplibrary.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ViewHeightUtil {

    /**
     * Sizes view to one of count columns across the screen, less marginDp, keeping the design
     * ratio width:height (e.g. 375:204).
     */
    public static void setViewHeight(Activity activity, View view, int marginDp, int count, int width, int height) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int w = (screenWidth - DisplayUtil.dip2px(activity, marginDp)) / count;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = w;
        lp.height = w * height / width;
        view.setLayoutParams(lp);
    }
}
