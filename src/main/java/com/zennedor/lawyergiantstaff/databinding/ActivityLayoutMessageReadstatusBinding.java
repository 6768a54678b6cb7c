/*
 * Holds typed references to the views of the message read-status layout: an image, three text
 * views, a title bar, a MagicIndicator and a ViewPagerCompat. inflate inflates
 * activity_layout_message_readstatus and passes its root to bind. bind checks the seven IDs one by
 * one and builds the holder only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityLayoutMessageReadstatusBinding implements ViewBinding {
  /**
   * The layout root, which bind requires to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  /**
   * Indicator view, held alongside viewPager in the same holder.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ViewPagerCompat viewPager;

  /**
   * Reached only from bind, once every lookup has returned a non-null view.
   */
  private ActivityLayoutMessageReadstatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImg, @NonNull MagicIndicator magicIndicator,
      @NonNull BaseTitleBar titleBar, @NonNull TextView tvContent, @NonNull TextView tvTime,
      @NonNull TextView tvUserName, @NonNull ViewPagerCompat viewPager) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.magicIndicator = magicIndicator;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutMessageReadstatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutMessageReadstatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached first, so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_layout_message_readstatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutMessageReadstatusBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which ID is reported when several are missing. For example, if
    // both tvTime and viewPager are absent, only tvTime is named.
    missingId: {
      id = R.id.ivImg;
      ImageView ivImg = (ImageView) rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.titleBar;
      BaseTitleBar titleBar = (BaseTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The cast requires the view under this ID to be a ViewPagerCompat; any other type throws
      // ClassCastException instead of the missing-view error.
      ViewPagerCompat viewPager = (ViewPagerCompat) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityLayoutMessageReadstatusBinding((LinearLayout) rootView, ivImg,
          magicIndicator, titleBar, tvContent, tvTime, tvUserName, viewPager);
    }
    // getResourceName turns the failed numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
