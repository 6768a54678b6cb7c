/*
 * Gives typed access to the views of the team chat member-add row: a CheckedTextView, an ivSex
 * image, a RelativeLayout container, a rounded image and a name text. inflate creates the tree
 * from the layout resource and forwards the root to bind, which looks each view up by id and
 * builds the binding only when all five are found; otherwise it throws, naming the first missing
 * one. The root is kept privately and returned by getRoot as a LinearLayout.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemLayoutTeamchatMemberAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView ctvSelect;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RoundedImageView rivHead;

  @NonNull
  public final TextView tvName;

  private ItemLayoutTeamchatMemberAddBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView ctvSelect, @NonNull ImageView ivSex,
      @NonNull RelativeLayout layout, @NonNull RoundedImageView rivHead,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ctvSelect = ctvSelect;
    this.ivSex = ivSex;
    this.layout = layout;
    this.rivHead = rivHead;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutTeamchatMemberAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutTeamchatMemberAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching happens only through addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_layout_teamchat_member_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutTeamchatMemberAddBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.ctvSelect;
      // ctvSelect is checked first, so if it is absent no later view is looked up and it is the
      // one named in the error.
      CheckedTextView ctvSelect = rootView.findViewById(id);
      if (ctvSelect == null) {
        break missingId;
      }

      id = R.id.ivSex;
      ImageView ivSex = rootView.findViewById(id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rivHead;
      RoundedImageView rivHead = rootView.findViewById(id);
      if (rivHead == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // after all five lookups pass.
      return new ItemLayoutTeamchatMemberAddBinding((LinearLayout) rootView, ctvSelect, ivSex,
          layout, rivHead, tvName);
    }
    // id still holds the value set just before the failed lookup, which is what turns it into a
    // readable resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
