/*
 * Collects the views of the team chat member cell, whose root is a FrameLayout, into final fields:
 * add and delete buttons, a content container, a rounded image, a job text and a line view.
 * inflate builds the tree and passes it to bind, which resolves the views by id in a fixed order
 * and constructs the binding only if every lookup succeeds. The layout field is the root itself,
 * so it and getRoot return the same view.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemLayoutTeamchatMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnDel;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RoundedImageView rivHead;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final View vline;

  private ItemLayoutTeamchatMemberBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAdd,
      @NonNull ImageView btnDel, @NonNull FrameLayout layout,
      @NonNull RelativeLayout layoutContent, @NonNull RoundedImageView rivHead,
      @NonNull TextView tvJob, @NonNull View vline) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDel = btnDel;
    this.layout = layout;
    this.layoutContent = layoutContent;
    this.rivHead = rivHead;
    this.tvJob = tvJob;
    this.vline = vline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutTeamchatMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutTeamchatMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching waits for addView below, which fails
    // on a null parent.
    View root = inflater.inflate(R.layout.item_layout_teamchat_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutTeamchatMemberBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.btnAdd;
      ImageView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnDel;
      ImageView btnDel = rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      // No id lookup happens for this field: the root is cast directly, so a non-FrameLayout root
      // throws ClassCastException here, before layoutContent is checked.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.layoutContent;
      // If both btnDel and layoutContent were absent, the error would name btnDel, because lookups
      // stop at the first miss.
      RelativeLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rivHead;
      RoundedImageView rivHead = rootView.findViewById(id);
      if (rivHead == null) {
        break missingId;
      }

      id = R.id.tvJob;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.vline;
      // Typed as a plain View, so any view type with this id satisfies the lookup.
      View vline = rootView.findViewById(id);
      if (vline == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as layout.
      return new ItemLayoutTeamchatMemberBinding((FrameLayout) rootView, btnAdd, btnDel, layout,
          layoutContent, rivHead, tvJob, vline);
    }
    // Only a break reaches this line, so id always refers to a view that findViewById did not
    // find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
