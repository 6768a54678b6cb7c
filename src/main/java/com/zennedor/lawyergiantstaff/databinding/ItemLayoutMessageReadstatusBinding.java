/*
 * Binds a list row built from item_layout_message_readstatus: inflate creates the row and bind
 * resolves an inner LinearLayout, a rounded head image and a name TextView by id. An adapter can
 * keep the binding per row and set the image and name through its fields. If any of the three is
 * missing, bind throws a NullPointerException naming that id.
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

public final class ItemLayoutMessageReadstatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike rootView, this is a child found by id inside the row, so the two are separate views.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RoundedImageView rivHead;

  @NonNull
  public final TextView tvName;

  private ItemLayoutMessageReadstatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull RoundedImageView rivHead, @NonNull TextView tvName) {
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
  public static ItemLayoutMessageReadstatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutMessageReadstatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row params suited to parent without adding
    // it. Row containers usually add their rows themselves, so attachToParent stays false there.
    View root = inflater.inflate(R.layout.item_layout_message_readstatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutMessageReadstatusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go layout, rivHead, then tvName, and id tracks the current one. If only tvName is
    // absent, id ends as R.id.tvName.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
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

      // The cast needs the row's root element to be a LinearLayout.
      return new ItemLayoutMessageReadstatusBinding((LinearLayout) rootView, layout, rivHead,
          tvName);
    }
    // id holds the first failed lookup's id, resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
