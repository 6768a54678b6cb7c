/*
 * Holds typed references to the views of the contract detail layout: a title bar, a PinchImageView
 * and a FrameLayout named layoutFile. inflate inflates activity_layout_personal_contractmy_details
 * and passes its root to bind. bind checks the three IDs in field order. The first missing one
 * throws a NullPointerException with its resource name, so a holder always has all three views.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.PinchImageView;

public final class ActivityLayoutPersonalContractmyDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the library's PinchImageView, so the view under imgView must be of that class.
   */
  @NonNull
  public final PinchImageView imgView;

  @NonNull
  public final FrameLayout layoutFile;

  @NonNull
  public final BaseTitleBar titleBar;

  /**
   * Private, so only bind builds instances.
   */
  private ActivityLayoutPersonalContractmyDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull PinchImageView imgView, @NonNull FrameLayout layoutFile,
      @NonNull BaseTitleBar titleBar) {
    this.rootView = rootView;
    this.imgView = imgView;
    this.layoutFile = layoutFile;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutPersonalContractmyDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutPersonalContractmyDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_layout_personal_contractmy_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutPersonalContractmyDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go imgView, layoutFile, titleBar. If both imgView and titleBar are absent, only
    // imgView is reported.
    missingId: {
      id = R.id.imgView;
      PinchImageView imgView = (PinchImageView) rootView.findViewById(id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.layoutFile;
      FrameLayout layoutFile = (FrameLayout) rootView.findViewById(id);
      if (layoutFile == null) {
        break missingId;
      }

      id = R.id.titleBar;
      BaseTitleBar titleBar = (BaseTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityLayoutPersonalContractmyDetailsBinding((LinearLayout) rootView, imgView,
          layoutFile, titleBar);
    }
    // id holds the failed ID when control leaves the labeled block, and it is converted to a
    // readable name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
