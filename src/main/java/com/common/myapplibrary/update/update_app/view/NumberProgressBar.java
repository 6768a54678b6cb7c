/*
 * Draws a horizontal bar with a blue reached line from the left padding to the progress point, the
 * percentage label just after it and a grey unreached line to the right edge. setProgress clamps
 * its value to 0..max and redraws. onMeasure fills the given width and asks for the label's height
 * plus a small margin.
 */
package com.common.myapplibrary.update.update_app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar with the percentage written at the progress point.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress;
    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        reached.setColor(0xFF2F7BFF);
        unreached.setColor(0xFFCCCCCC);
        text.setColor(0xFF2F7BFF);
        text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        reached.setStrokeWidth(2 * density);
        unreached.setStrokeWidth(2 * density);
    }

    public void setMax(int max) {
        // A max of zero or less is ignored, which keeps onDraw from dividing by zero.
        if (max > 0) this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Values outside 0..max are clamped, e.g. 150 with max 100 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (text.descent() - text.ascent() + 4 * density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percentage, e.g. progress 45 of max 200 gives 22%.
        String label = progress * 100 / max + "%";
        float textWidth = text.measureText(label);
        float gap = 3 * density;
        // The line length leaves room for the label and a gap on each side, so the label still
        // fits at 100%.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        float y = getHeight() / 2f;
        float start = getPaddingLeft();
        float end = start + width * progress / max;
        if (progress > 0) canvas.drawLine(start, y, end, y, reached);
        // Subtracting half of descent plus ascent centres the text vertically on the line.
        canvas.drawText(label, end + gap, y - (text.descent() + text.ascent()) / 2, text);
        float rest = end + textWidth + 2 * gap;
        if (rest < getWidth() - getPaddingRight()) canvas.drawLine(rest, y, getWidth() - getPaddingRight(), y, unreached);
    }
}
