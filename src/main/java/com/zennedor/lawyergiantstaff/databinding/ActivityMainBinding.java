/*
 * Binds one inflated layout to typed final fields: a LinearLayout found by the id bbl, three
 * CheckedTextView items and a FrameLayout. The inflate overloads inflate the layout and delegate
 * to bind, which can also take a view that already exists. bind checks the five ids in order. It
 * returns a binding that holds them all, or it throws naming the first id that was missing.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by its own id, so it is a separate view from the root, even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout bbl;

  /**
   * CheckedTextView has a checked state that callers can toggle to show which of the three items
   * is selected.
   */
  @NonNull
  public final CheckedTextView btnNavChat;

  @NonNull
  public final CheckedTextView btnNavNotice;

  @NonNull
  public final CheckedTextView btnNavPersonal;

  /**
   * A FrameLayout container found by id, distinct from the root.
   */
  @NonNull
  public final FrameLayout layout;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bbl,
      @NonNull CheckedTextView btnNavChat, @NonNull CheckedTextView btnNavNotice,
      @NonNull CheckedTextView btnNavPersonal, @NonNull FrameLayout layout) {
    this.rootView = rootView;
    this.bbl = bbl;
    this.btnNavChat = btnNavChat;
    this.btnNavNotice = btnNavNotice;
    this.btnNavPersonal = btnNavPersonal;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here means the inflater hands back this layout's root, not parent. A non-null
    // parent only provides the layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching by hand needs a non-null parent. The one-argument overload never gets here,
    // because it passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bbl first and layout last, and the first null breaks out with id naming that
    // view. For example, if only btnNavNotice is absent, the thrown message names btnNavNotice.
    missingId: {
      id = R.id.bbl;
      LinearLayout bbl = rootView.findViewById(id);
      if (bbl == null) {
        break missingId;
      }

      id = R.id.btnNavChat;
      CheckedTextView btnNavChat = rootView.findViewById(id);
      if (btnNavChat == null) {
        break missingId;
      }

      id = R.id.btnNavNotice;
      CheckedTextView btnNavNotice = rootView.findViewById(id);
      if (btnNavNotice == null) {
        break missingId;
      }

      id = R.id.btnNavPersonal;
      CheckedTextView btnNavPersonal = rootView.findViewById(id);
      if (btnNavPersonal == null) {
        break missingId;
      }

      id = R.id.layout;
      FrameLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // Runs only when all five views exist. The cast throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, bbl, btnNavChat, btnNavNotice,
          btnNavPersonal, layout);
    }
    // The id left by the failed lookup is turned into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
