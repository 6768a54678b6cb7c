/*
 * Holds typed references to the views of the system-notice list item layout, so callers read final
 * fields instead of searching the tree themselves. Either inflate method builds the view tree from
 * the layout resource and hands its root to bind, which finds each child by id and constructs the
 * binding; bind can also be called directly on a tree inflated elsewhere. The fields are set once
 * in the private constructor, so one instance always describes one inflated tree.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;

public final class ItemLayoutNewsSystemnoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View ivUnread;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemLayoutNewsSystemnoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull View ivUnread, @NonNull RelativeLayout layout,
      @NonNull TextView tvContent, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivUnread = ivUnread;
    this.layout = layout;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutNewsSystemnoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutNewsSystemnoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply the root's layout params; attaching is always
    // done separately below, and a true attachToParent with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_layout_news_systemnotice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutNewsSystemnoticeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivUnread;
      View ivUnread = rootView.findViewById(id);
      if (ivUnread == null) {
        break missingId;
      }

      // The root itself serves as the layout field, so no id is checked; a root that is not a
      // RelativeLayout fails here with ClassCastException rather than the missing-view error.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemLayoutNewsSystemnoticeBinding((RelativeLayout) rootView, ivIcon, ivUnread,
          layout, tvContent, tvTime, tvTitle);
    }
    // Reached only through a break, with id holding the first lookup that failed; if tvTime and
    // tvTitle are both absent, the message names only tvTime, as a package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
