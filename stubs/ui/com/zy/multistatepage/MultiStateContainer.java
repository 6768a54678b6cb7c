// Stand-in for MultiStatePage's MultiStateContainer: a FrameLayout whose one XML child is the content;
// show(state) puts that state's view in place of whatever was shown (the content itself for SuccessState).
package com.zy.multistatepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MultiStateContainer extends FrameLayout {

    private View content;

    public MultiStateContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public View getContentView() {
        return content;
    }

    public <T extends MultiState> void show(Class<T> stateClass, boolean enableAnimator, OnNotifyListener<T> listener) {
        try {
            showState(stateClass.getDeclaredConstructor().newInstance(), enableAnimator, listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <T extends MultiState> void show(T state) {
        showState(state, true, null);
    }

    private <T extends MultiState> void showState(T state, boolean enableAnimator, OnNotifyListener<T> listener) {
        View view = state.onCreateMultiStateView(getContext(), this);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != content) {
                removeViewAt(i);
            }
        }
        if (content != null) {
            content.setVisibility(view == content ? VISIBLE : GONE);
        }
        if (view != content) {
            addView(view, new LayoutParams(-1, -1));
        }
        if (enableAnimator) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300);
        }
        if (listener != null) {
            listener.onNotify(state);
        }
    }
}
