/*
 * Binds the views of the team news list item, whose root is a LinearLayout, into final fields.
 * inflate builds the tree from its layout resource and passes the root to bind, which looks up
 * five views by id in a fixed order and stops at the first one missing. Here the layout field
 * comes from an id lookup, not from the root itself.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemLayoutNewsTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGroup;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RoundedImageView rivHead;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  private ItemLayoutNewsTeamBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGroup,
      @NonNull LinearLayout layout, @NonNull RoundedImageView rivHead,
      @NonNull TextView tvContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnGroup = btnGroup;
    this.layout = layout;
    this.rivHead = rivHead;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutNewsTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the returned root is detached and has no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutNewsTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it below only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_layout_news_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutNewsTeamBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.btnGroup;
      TextView btnGroup = rootView.findViewById(id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.layout;
      // findViewById also matches the view it is called on, so if the root itself carries this id
      // the field refers to the root.
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rivHead;
      RoundedImageView rivHead = rootView.findViewById(id);
      if (rivHead == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // after every lookup has succeeded.
      return new ItemLayoutNewsTeamBinding((LinearLayout) rootView, btnGroup, layout, rivHead,
          tvContent, tvName);
    }
    // Only the first missing id is reported, so after adding that view a second missing one shows
    // up on the next bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
