/*
 * Each row inflates layoutId once per holder, and onBindViewHolder passes the item at that
 * position to convert. addData, refreshData and removeData change mData in place. setData swaps in
 * a fresh copy. Every mutator ends with notifyDataSetChanged, so the whole list rebinds rather
 * than animating single rows.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One layout per row; convert binds a row. getData() is the live list behind the adapter.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerHolder> {
    protected Context mContext;
    private final int layoutId;
    /**
     * The three-argument constructor stores the caller's list itself, so outside changes to it
     * show after the next notify. After setData that link is gone.
     */
    private List<T> mData;

    public CommonRecyclerAdapter(Context context, int layoutId) {
        this(context, new ArrayList<>(), layoutId);
    }

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(CommonRecyclerHolder holder, T item);

    @Override
    public CommonRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonRecyclerHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonRecyclerHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    /** Replaces the rows with a copy of data (null: none). */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // A null data still triggers a full rebind.
        if (data != null) mData.addAll(new ArrayList<>(data));
        notifyDataSetChanged();
    }

    /** Replaces the rows with data's; safe when data is getData() itself. */
    public void refreshData(List<T> data) {
        // When data is mData, clearing first would also empty the source. Then the list is left as
        // is and only rebinds.
        if (data != mData) {
            List<T> copy = data == null ? new ArrayList<>() : new ArrayList<>(data);
            mData.clear();
            mData.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // position must be in 0..size-1, or the list throws IndexOutOfBoundsException.
        mData.remove(position);
        notifyDataSetChanged();
    }
}
