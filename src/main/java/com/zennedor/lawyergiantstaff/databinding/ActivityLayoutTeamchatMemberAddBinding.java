/*
 * Binds one inflated layout to a search input, a title bar and a nested binding for an included
 * list layout. The inflate overloads inflate the layout and pass its root to bind, and bind can
 * also be used directly on a view that already exists. bind looks up the search field, then the
 * included view, which it wraps through LayoutListviewBinding.bind, then the title bar. It returns
 * a binding only if every lookup succeeds.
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

public final class ActivityLayoutTeamchatMemberAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * Holds a whole binding object rather than a single view. Reach the included layout's children
   * through this field's own members.
   */
  @NonNull
  public final com.common.myapplibrary.databinding.LayoutListviewBinding layout;

  @NonNull
  public final BaseTitleBar titleBar;

  private ActivityLayoutTeamchatMemberAddBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch,
      @NonNull com.common.myapplibrary.databinding.LayoutListviewBinding layout,
      @NonNull BaseTitleBar titleBar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.layout = layout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutTeamchatMemberAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutTeamchatMemberAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so it returns this layout's root, which is attached to parent below
    // only if requested.
    View root = inflater.inflate(R.layout.activity_layout_teamchat_member_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutTeamchatMemberAddBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this labeled block with id still set to the id that failed,
    // so the code after the block can name it.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layout;
      // The included layout is found as a plain View. Only its presence is checked here, and its
      // own children are resolved by LayoutListviewBinding.bind on the next line.
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      com.common.myapplibrary.databinding.LayoutListviewBinding binding_layout = com.common.myapplibrary.databinding.LayoutListviewBinding.bind(layout);

      id = R.id.titleBar;
      BaseTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after the search field, the included layout and the title bar are all
      // present. The root must be a LinearLayout for the cast to succeed.
      return new ActivityLayoutTeamchatMemberAddBinding((LinearLayout) rootView, etSearch,
          binding_layout, titleBar);
    }
    // The failing id is converted to its resource name for the message. If the included layout is
    // absent, the name reported is layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
