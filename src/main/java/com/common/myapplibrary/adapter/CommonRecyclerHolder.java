/*
 * Each holder caches findViewById results by id in a SparseArray, so repeated binds skip the tree
 * search. The setters all resolve their view through getView. Image setters go through
 * ImageLoadUtils, which ignores a null view.
 */
package com.common.myapplibrary.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.imageload.ImageLoadUtils;

public class CommonRecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public CommonRecyclerHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // A missing id caches null and is looked up again on every call. SparseArray.get treats
        // the stored null as absent.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked: the wrong view type surfaces as a ClassCastException where the caller assigns
        // the result.
        return (V) view;
    }

    public void setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    public void setImageResource(int id, int resId) {
        ImageView imageView = getView(id);
        imageView.setImageResource(resId);
    }

    public void setImageByUrl(int id, String url) {
        ImageLoadUtils.showImageView(itemView.getContext(), url, getView(id));
    }

    public void setCircularImageByUrl(int id, String url) {
        ImageLoadUtils.showImageViewCircle(itemView.getContext(), url, getView(id));
    }

    /** Each view's click reports the row's current adapter position and this holder. */
    public void setOnClickListener(ListenerWithPosition.OnClickWithPositionListener<? super CommonRecyclerHolder> listener, int... viewIds) {
        // One listener instance serves all the given ids.
        ListenerWithPosition click = new ListenerWithPosition(this, listener);
        for (int id : viewIds) getView(id).setOnClickListener(click);
    }
}
