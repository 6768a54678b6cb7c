/*
 * Binds the fragment_layout_chat layout to typed fields: inflate builds the tree and bind finds
 * six children by id. These are a search ImageView, two RadioButtons inside a SegmentedGroup, a
 * FrameLayout title area and a ViewPagerCompat. A fragment holds the returned binding and reads
 * the fields instead of calling findViewById itself. If any child is absent, bind throws a
 * NullPointerException naming the first missing id, so a layout edit that drops or renames an id
 * fails at bind time rather than later.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.view.ViewPagerCompat;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class FragmentLayoutChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final RadioButton rbCharRoom;

  @NonNull
  public final RadioButton rbChat;

  @NonNull
  public final SegmentedGroup segmented;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final ViewPagerCompat viewPager;

  private FragmentLayoutChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSearch,
      @NonNull RadioButton rbCharRoom, @NonNull RadioButton rbChat,
      @NonNull SegmentedGroup segmented, @NonNull FrameLayout titleLayout,
      @NonNull ViewPagerCompat viewPager) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.rbCharRoom = rbCharRoom;
    this.rbChat = rbChat;
    this.segmented = segmented;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false yields layout params sized for parent without adding
    // the view. With attachToParent true, the view is added explicitly, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_layout_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutChatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, and id is updated before each one. If rbChat were missing, the
    // first two lookups succeed, id becomes R.id.rbChat, and the break carries that id to the
    // exception.
    missingId: {
      id = R.id.btnSearch;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.rbCharRoom;
      RadioButton rbCharRoom = rootView.findViewById(id);
      if (rbCharRoom == null) {
        break missingId;
      }

      id = R.id.rbChat;
      RadioButton rbChat = rootView.findViewById(id);
      if (rbChat == null) {
        break missingId;
      }

      id = R.id.segmented;
      // The generic findViewById casts to the variable's type at assignment. A view at this id of
      // another type throws ClassCastException instead of breaking out.
      SegmentedGroup segmented = rootView.findViewById(id);
      if (segmented == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      FrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPagerCompat viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded. The cast needs the layout's root element to
      // be a LinearLayout.
      return new FragmentLayoutChatBinding((LinearLayout) rootView, btnSearch, rbCharRoom, rbChat,
          segmented, titleLayout, viewPager);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
