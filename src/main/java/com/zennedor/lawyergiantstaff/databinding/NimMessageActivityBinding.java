/*
 * Binds the views of the message screen layout, whose root is a FrameLayout: an app bar with a
 * Toolbar, a left title button, a title text and a user-type text, a snapshot container and a
 * LinearLayout that holds the message content. inflate creates the tree from the layout resource
 * and passes the root to bind, which finds all eight views by id in a fixed order. Construction
 * happens only when every view exists; otherwise bind throws, naming the first missing id. No
 * field is taken from the root itself, so each one must carry its own id in the layout.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.google.android.material.appbar.AppBarLayout;

public final class NimMessageActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnTitleLeft;

  @NonNull
  public final FrameLayout containerSnapshot;

  @NonNull
  public final FrameLayout layoutTitle;

  @NonNull
  public final LinearLayout messageFragmentContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvUserType;

  private NimMessageActivityBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView btnTitleLeft, @NonNull FrameLayout containerSnapshot,
      @NonNull FrameLayout layoutTitle, @NonNull LinearLayout messageFragmentContainer,
      @NonNull TextView titleText, @NonNull Toolbar toolbar,
      @NonNull TextView tvUserType) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnTitleLeft = btnTitleLeft;
    this.containerSnapshot = containerSnapshot;
    this.layoutTitle = layoutTitle;
    this.messageFragmentContainer = messageFragmentContainer;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.tvUserType = tvUserType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no container layout
    // params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true addView below does it,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.nim_message_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // AppBarLayout comes from the Material components library, so the layout must declare that
      // class under this id or the assignment cast fails with ClassCastException.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The resource ids use underscore names while the fields use camelCase; the pairing between
      // them exists only in these lookups.
      id = R.id.btn_title_left;
      ImageView btnTitleLeft = rootView.findViewById(id);
      if (btnTitleLeft == null) {
        break missingId;
      }

      id = R.id.container_snapshot;
      FrameLayout containerSnapshot = rootView.findViewById(id);
      if (containerSnapshot == null) {
        break missingId;
      }

      id = R.id.layout_title;
      FrameLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.message_fragment_container;
      LinearLayout messageFragmentContainer = rootView.findViewById(id);
      if (messageFragmentContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the AndroidX Toolbar, so a framework Toolbar carrying the same id would fail the
      // assignment cast rather than report a missing view.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvUserType;
      // Checked last, so it is named in the error only if all seven earlier views were found.
      TextView tvUserType = rootView.findViewById(id);
      if (tvUserType == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups succeed; a different root
      // type throws ClassCastException.
      return new NimMessageActivityBinding((FrameLayout) rootView, appBarLayout, btnTitleLeft,
          containerSnapshot, layoutTitle, messageFragmentContainer, titleText, toolbar, tvUserType);
    }
    // Builds the message from the resource name of the failed id; getResourceName throws its own
    // exception if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
