/*
 * Rotates through a list of strings in a TextSwitcher, sliding each new line in and the old one
 * out with the marquee animations. Setup order matters: setText(size, padding, color) and
 * setSingleLine must come before setAnimTime, because setAnimTime installs this class as the view
 * factory and the switcher builds its TextViews from those fields at that point. setTextStillTime
 * creates the Handler that drives scrolling; startAutoScroll posts a message that shows the next
 * string and reposts itself after the pause, and stopAutoScroll clears the queued one. Clicks
 * report the index of the string on screen.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.common.myapplibrary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 垂直滚动的TextView
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private boolean isSingleLine;
    private Context mContext;
    private float mTextSize = 14; // textsize
    private int mPadding = 5; // padding
    private int textColor = Color.BLACK;

    private ArrayList<String> textList;
    /**
     * Running count of shown items; the index is currentId modulo the list size, so it never needs
     * wrapping, and -1 means no list has been set yet.
     */
    private int currentId = -1;
    private Handler handler;

    /**
     * @desc 设置点击事件接口
     **/
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    public VerticalTextview(Context context) {
        this(context, null);
        mContext = context;
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        textList = new ArrayList<>();
    }

    public void setSingleLine(boolean singleLine) {
        isSingleLine = singleLine;
    }

    /**
     * @desc 设置文字大小、内边距和颜色
     **/
    public void setText(float mTextSize, int mPadding, int textColor) {
        this.mTextSize = mTextSize;
        this.mPadding = mPadding;
        this.textColor = textColor;
    }

    /**
     * @desc 设置动画速率
     **/
    public void setAnimTime(long animTime) {
        // Installing the factory builds the switcher's TextViews now from the current size,
        // padding, color and single-line setting.
        setFactory(this);
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        in.setDuration(animTime);
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        out.setDuration(animTime);
        setOutAnimation(out);
        setAnimateFirstView(false);
    }

    /**
     * @desc 设置文本暂停时间
     **/
    public void setTextStillTime(final long textStillTime) {
        // This handler runs the scroll loop, so startAutoScroll and stopAutoScroll need this
        // method called first.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FLAG_START_AUTO_SCROLL:

                        if (textList.size() > 0) {
                            // After setTextList sets currentId to 0 and shows item 0, the first
                            // tick moves to item 1; with three strings, currentId 4 shows item 4 %
                            // 3 = 1.
                            currentId++;
                            VerticalTextview.this.setText(textList.get(currentId % textList.size()));
                        }
                        // 按暂停时间继续滚动
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, textStillTime);
                        break;
                    case FLAG_STOP_AUTO_SCROLL:
                        // Removing the queued start message breaks the self-reposting loop.
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * @desc 盛放轮播文字的集合
     **/
    public void setTextList(List<String> titles) {
        textList.clear();
        if (null != titles)
            textList.addAll(titles);
        // Resetting to 0 restarts counting from the first string, which is shown right away when
        // the list is not empty.
        currentId = 0;
        if (null != titles && titles.size() > 0)
            setText(titles.get(0));
    }

    /**
     * @desc 开始滚动
     **/
    public void startAutoScroll() {
        // Without setTextStillTime this throws a NullPointerException carrying the given message.
        Objects.requireNonNull(handler, "请先设置滚动间隔时间！").sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    /**
     * @desc 停止滚动
     **/
    public void stopAutoScroll() {
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Two lines at most, unless setSingleLine(true) below limits it to one; longer text ends
        // in an ellipsis.
        t.setMaxLines(2);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        // setTextSize with a float uses sp units, while the padding is in pixels.
        t.setTextSize(mTextSize);
        t.setClickable(true);
        t.setSingleLine(isSingleLine);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The modulo maps the running count to the index of the string currently shown,
                // even after many wraps.
                if (null != itemClickListener && textList.size() > 0 && currentId != -1) {
                    int position = currentId % textList.size();
                    itemClickListener.onItemClick(position);
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        t.setLayoutParams(params);
        return t;
    }


    /**
     * 设置点击监听
     */
    public void setOnItemClickListener(VerticalTextview.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;
}
