/*
 * Holds typed references to the views of the unregister layout: a button, a title bar and a
 * WebView. inflate inflates activity_layout_personal_unreg and passes its root to bind. bind
 * checks the three IDs in field order and builds the holder only when all are found. The first
 * missing one throws a NullPointerException naming it.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.BaseTitleBar;

public final class ActivityLayoutPersonalUnregBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Button view found under the btnJoin ID.
   */
  @NonNull
  public final Button btnJoin;

  @NonNull
  public final BaseTitleBar titleBar;

  /**
   * Platform WebView from the layout, exposed directly so callers can load and configure content.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private, so only bind creates instances.
   */
  private ActivityLayoutPersonalUnregBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnJoin, @NonNull BaseTitleBar titleBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutPersonalUnregBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutPersonalUnregBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params until addView is called.
    View root = inflater.inflate(R.layout.activity_layout_personal_unreg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutPersonalUnregBinding bind(@NonNull View rootView) {
    int id;
    // Checks run btnJoin, titleBar, webView, and the first null exits the block with id set to
    // that view's ID.
    missingId: {
      id = R.id.btnJoin;
      Button btnJoin = (Button) rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.titleBar;
      BaseTitleBar titleBar = (BaseTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root class throws ClassCastException.
      return new ActivityLayoutPersonalUnregBinding((LinearLayout) rootView, btnJoin, titleBar,
          webView);
    }
    // Converts the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
