/*
 * Holds typed references to the views of the share-file layout: a title bar and an included list
 * layout, exposed as a nested LayoutListviewBinding. inflate inflates
 * activity_layout_news_sharefile and passes its root to bind. bind finds both children, binds the
 * included one, and throws a NullPointerException naming the first missing ID.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.databinding.LayoutListviewBinding;

public final class ActivityLayoutNewsSharefileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding of the included list layout, created by LayoutListviewBinding.bind.
   */
  @NonNull
  public final LayoutListviewBinding layout;

  @NonNull
  public final BaseTitleBar titleBar;

  /**
   * Private, so only bind constructs it.
   */
  private ActivityLayoutNewsSharefileBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutListviewBinding layout, @NonNull BaseTitleBar titleBar) {
    this.rootView = rootView;
    this.layout = layout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutNewsSharefileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutNewsSharefileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the view passed to bind is always this layout's own root.
    View root = inflater.inflate(R.layout.activity_layout_news_sharefile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutNewsSharefileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout;
      // The included list layout is looked up as a plain View and converted to its binding only
      // after the null check.
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      LayoutListviewBinding binding_layout = LayoutListviewBinding.bind(layout);

      id = R.id.titleBar;
      BaseTitleBar titleBar = (BaseTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityLayoutNewsSharefileBinding((LinearLayout) rootView, binding_layout,
          titleBar);
    }
    // Reports the first ID that failed, either layout or titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
