/*
 * Adds a size change to the colour-changing pager title. Selection sets full size and deselection
 * sets 0.75. During a swipe, the title scales linearly with how far it has entered or left.
 */
package com.zennedor.lawyergiantstaff.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A pager title that, besides changing colour, grows to full size when selected and shrinks when left.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private static final float MIN_SCALE = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        scale(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        scale(MIN_SCALE);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Entering grows the title from 0.75 to 1. At an enterPercent of 0.4, the scale is 0.75 +
        // 0.25 × 0.4 = 0.85.
        scale(MIN_SCALE + (1.0f - MIN_SCALE) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Leaving mirrors entering. At a leavePercent of 0.4, the scale is 1 − 0.25 × 0.4 = 0.9.
        scale(1.0f + (MIN_SCALE - 1.0f) * leavePercent);
    }

    private void scale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
