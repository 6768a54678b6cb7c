/*
 * Binds one inflated layout to four typed final fields: two MyRecyclerView lists, a title bar and
 * a text view. The inflate overloads inflate the layout and delegate to bind, and bind can also
 * wrap a view that already exists. bind checks the four ids in order. It returns a binding holding
 * all of them, or it throws a NullPointerException naming the first id that was missing.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;

/**
 * Only bind creates instances, since the constructor is private. The four view fields and the root
 * stay fixed for the binding's life.
 */
public final class ActivityLayoutTeamchatInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyRecyclerView rcLegal;

  @NonNull
  public final MyRecyclerView rcMember;

  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final TextView tvTeamName;

  private ActivityLayoutTeamchatInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MyRecyclerView rcLegal, @NonNull MyRecyclerView rcMember,
      @NonNull BaseTitleBar titleBar, @NonNull TextView tvTeamName) {
    this.rootView = rootView;
    this.rcLegal = rcLegal;
    this.rcMember = rcMember;
    this.titleBar = titleBar;
    this.tvTeamName = tvTeamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutTeamchatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutTeamchatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false always returns the layout root itself. Attaching, when requested,
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_layout_teamchat_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutTeamchatInfoBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to the failing id. Because rcLegal is checked first, it
    // is the one reported when it is missing along with others.
    missingId: {
      id = R.id.rcLegal;
      MyRecyclerView rcLegal = rootView.findViewById(id);
      if (rcLegal == null) {
        break missingId;
      }

      id = R.id.rcMember;
      MyRecyclerView rcMember = rootView.findViewById(id);
      if (rcMember == null) {
        break missingId;
      }

      id = R.id.titleBar;
      BaseTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTeamName;
      TextView tvTeamName = rootView.findViewById(id);
      if (tvTeamName == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityLayoutTeamchatInfoBinding((LinearLayout) rootView, rcLegal, rcMember,
          titleBar, tvTeamName);
    }
    // Turns the failing numeric id into its resource name for the exception message, so no binding
    // is ever returned with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
