/*
 * Bridges View.OnClickListener to a callback that also receives the row position and its holder.
 */
package com.common.myapplibrary.adapter;

import android.view.View;

/**
 * A click listener that passes on the holder's current adapter position.
 */
public class ListenerWithPosition implements View.OnClickListener {
    private final CommonRecyclerHolder holder;
    private final OnClickWithPositionListener<? super CommonRecyclerHolder> listener;

    public ListenerWithPosition(CommonRecyclerHolder holder, OnClickWithPositionListener<? super CommonRecyclerHolder> listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time. It is RecyclerView.NO_POSITION (-1) when the holder
        // is unbound or its row was just removed, so check it before indexing data.
        listener.onClick(v, holder.getBindingAdapterPosition(), holder);
    }

    public interface OnClickWithPositionListener<T> {
        void onClick(View v, int position, T holder);
    }
}
