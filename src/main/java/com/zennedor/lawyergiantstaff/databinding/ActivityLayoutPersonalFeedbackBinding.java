/*
 * Holds typed references to the views of the feedback layout: an input field and a title bar.
 * inflate inflates activity_layout_personal_feedback and passes its root to bind. bind looks up
 * both views and returns the holder only if both exist. Otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.BaseTitleBar;

public final class ActivityLayoutPersonalFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Text field the feedback screen reads its input from.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final BaseTitleBar titleBar;

  /**
   * Private, so only bind creates instances.
   */
  private ActivityLayoutPersonalFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInput, @NonNull BaseTitleBar titleBar) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutPersonalFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutPersonalFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_layout_personal_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutPersonalFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before titleBar, so etInput is the one reported when both are missing.
      id = R.id.etInput;
      EditText etInput = (EditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.titleBar;
      BaseTitleBar titleBar = (BaseTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ActivityLayoutPersonalFeedbackBinding((LinearLayout) rootView, etInput,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the ID that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
