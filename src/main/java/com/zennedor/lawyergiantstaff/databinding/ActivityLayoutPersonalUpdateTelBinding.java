/*
 * Binds one inflated layout to typed final fields: two send-code buttons, a submit button, two
 * pairs of text inputs and a title bar. Callers can use either inflate overload, which inflates
 * the layout and passes its root to bind, or they can call bind directly on a view that already
 * exists. bind looks up each child by id in a fixed order. It returns a binding only when every
 * view is found, and otherwise it throws, naming the id that failed.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.BaseTitleBar;

/**
 * The constructor is private, so instances come only from bind. The fields are final, so a binding
 * keeps pointing at the views it was built with.
 */
public final class ActivityLayoutPersonalUpdateTelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSendcode;

  @NonNull
  public final Button btnSendcode2;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etInputCode;

  @NonNull
  public final EditText etInputCode2;

  @NonNull
  public final EditText etInputTel;

  @NonNull
  public final EditText etInputTel2;

  @NonNull
  public final BaseTitleBar titleBar;

  private ActivityLayoutPersonalUpdateTelBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSendcode, @NonNull Button btnSendcode2, @NonNull Button btnSubmit,
      @NonNull EditText etInputCode, @NonNull EditText etInputCode2, @NonNull EditText etInputTel,
      @NonNull EditText etInputTel2, @NonNull BaseTitleBar titleBar) {
    this.rootView = rootView;
    this.btnSendcode = btnSendcode;
    this.btnSendcode2 = btnSendcode2;
    this.btnSubmit = btnSubmit;
    this.etInputCode = etInputCode;
    this.etInputCode2 = etInputCode2;
    this.etInputTel = etInputTel;
    this.etInputTel2 = etInputTel2;
    this.titleBar = titleBar;
  }

  /**
   * Returns the same view that bind received, which is the top of the inflated layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutPersonalUpdateTelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the returned root is detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutPersonalUpdateTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, so it returns the layout's own root and never the
    // parent. When parent is non-null, it still supplies the LayoutParams, and the attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_layout_personal_update_tel, parent, false);
    // If attachToParent is true, parent must be non-null. The one-argument overload passes false,
    // so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutPersonalUpdateTelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. Lookups run in the listed order, so when btnSendcode and btnSubmit are both absent,
    // only btnSendcode is reported.
    missingId: {
      id = R.id.btnSendcode;
      Button btnSendcode = rootView.findViewById(id);
      if (btnSendcode == null) {
        break missingId;
      }

      id = R.id.btnSendcode2;
      Button btnSendcode2 = rootView.findViewById(id);
      if (btnSendcode2 == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etInputCode;
      EditText etInputCode = rootView.findViewById(id);
      if (etInputCode == null) {
        break missingId;
      }

      id = R.id.etInputCode2;
      EditText etInputCode2 = rootView.findViewById(id);
      if (etInputCode2 == null) {
        break missingId;
      }

      id = R.id.etInputTel;
      EditText etInputTel = rootView.findViewById(id);
      if (etInputTel == null) {
        break missingId;
      }

      id = R.id.etInputTel2;
      EditText etInputTel2 = rootView.findViewById(id);
      if (etInputTel2 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      BaseTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException if it is not.
      return new ActivityLayoutPersonalUpdateTelBinding((LinearLayout) rootView, btnSendcode,
          btnSendcode2, btnSubmit, etInputCode, etInputCode2, etInputTel, etInputTel2, titleBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    // Throwing here, instead of returning a binding with null fields, keeps every public field
    // non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
