/*
 * Holds typed references to the views of the login layout. inflate inflates activity_layout_login
 * and passes its root to bind. bind looks up each required child by ID in field order and builds
 * an immutable holder. The first missing ID stops the search and throws a NullPointerException
 * naming that resource, so a holder is returned only when all six views exist.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.BaseTitleBar;

public final class ActivityLayoutLoginBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSendcode;

  @NonNull
  public final CheckBox cbBox;

  @NonNull
  public final EditText etInputCode;

  @NonNull
  public final EditText etInputTel;

  @NonNull
  public final BaseTitleBar titleBar;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityLayoutLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnSendcode, @NonNull CheckBox cbBox, @NonNull EditText etInputCode,
      @NonNull EditText etInputTel, @NonNull BaseTitleBar titleBar) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendcode = btnSendcode;
    this.cbBox = cbBox;
    this.etInputCode = etInputCode;
    this.etInputTel = etInputTel;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attaching happens
    // explicitly through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_layout_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that failed.
    // The code after the block turns that ID into a name.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = (Button) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSendcode;
      Button btnSendcode = (Button) rootView.findViewById(id);
      if (btnSendcode == null) {
        break missingId;
      }

      id = R.id.cbBox;
      CheckBox cbBox = (CheckBox) rootView.findViewById(id);
      if (cbBox == null) {
        break missingId;
      }

      id = R.id.etInputCode;
      EditText etInputCode = (EditText) rootView.findViewById(id);
      if (etInputCode == null) {
        break missingId;
      }

      id = R.id.etInputTel;
      EditText etInputTel = (EditText) rootView.findViewById(id);
      if (etInputTel == null) {
        break missingId;
      }

      id = R.id.titleBar;
      BaseTitleBar titleBar = (BaseTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new ActivityLayoutLoginBinding((LinearLayout) rootView, btnLogin, btnSendcode, cbBox,
          etInputCode, etInputTel, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if btnLogin and btnSendcode are found but cbBox is not, id holds R.id.cbBox and the
    // message ends with its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
