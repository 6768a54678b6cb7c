/*
 * Binds one inflated layout to six typed final fields: two buttons, a RelativeLayout, a rounded
 * image and two text views. The inflate overloads inflate the layout and hand the root to bind,
 * which can also wrap a view that already exists. bind looks up each view by id in a fixed order.
 * It returns a complete binding or throws a NullPointerException naming the first missing id.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DialogLayoutShareFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnShare;

  /**
   * A RelativeLayout found by id inside the layout. It is separate from the root, which is a
   * LinearLayout.
   */
  @NonNull
  public final RelativeLayout layout;

  /**
   * A RoundedImageView from the makeramen library. The layout must use this class for the lookup
   * to succeed.
   */
  @NonNull
  public final RoundedImageView rivHead;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvTitle;

  private DialogLayoutShareFileBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnShare, @NonNull RelativeLayout layout, @NonNull RoundedImageView rivHead,
      @NonNull TextView tvFileName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnShare = btnShare;
    this.layout = layout;
    this.rivHead = rivHead;
    this.tvFileName = tvFileName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutShareFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so the returned view is this layout's root. A non-null
    // parent still supplies layout params even when the view is not attached.
    View root = inflater.inflate(R.layout.dialog_layout_share_file, parent, false);
    // Only here is the root attached. parent must be non-null when attachToParent is true, and the
    // single-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutShareFileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go from btnCancel to tvTitle. A null result breaks out of the block with id naming
    // that view. For example, with both rivHead and tvTitle absent, rivHead is reported.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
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

      id = R.id.tvFileName;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six views are present. The cast fails if the root is not a
      // LinearLayout.
      return new DialogLayoutShareFileBinding((LinearLayout) rootView, btnCancel, btnShare, layout,
          rivHead, tvFileName, tvTitle);
    }
    // The numeric id is turned into its resource name for the message, so a layout missing a view
    // fails at bind time and not later with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
