/*
 * Wraps the team chat list item layout, whose root is a LinearLayout, exposing a RelativeLayout
 * container, a rounded image and a name text as final fields. Both inflate methods end in bind,
 * which resolves the three views by id in that order before constructing the binding, and throws
 * naming the first view not found.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemLayoutTeamchatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RoundedImageView rivHead;

  @NonNull
  public final TextView tvName;

  private ItemLayoutTeamchatBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layout, @NonNull RoundedImageView rivHead,
      @NonNull TextView tvName) {
    this.rootView = rootView;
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
  public static ItemLayoutTeamchatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutTeamchatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params while the inflater is told not to attach; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_layout_teamchat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutTeamchatBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.layout;
      // The generic findViewById casts on assignment, so a view of another type carrying this id
      // throws ClassCastException here, not the missing-view error.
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

      return new ItemLayoutTeamchatBinding((LinearLayout) rootView, layout, rivHead, tvName);
    }
    // Turns the failing id into its resource name for the message; for example, a missing tvName
    // produces a name ending in id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
