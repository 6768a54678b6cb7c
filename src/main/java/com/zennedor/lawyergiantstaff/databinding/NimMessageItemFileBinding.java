/*
 * Holds typed references to the views of the nim_message_item_file layout, so callers can reach
 * the download and share buttons, file icon, name and status labels and transfer progress bar
 * without repeated lookups. Either inflate overload creates the view tree and hands it to bind.
 * bind finds each required child by id and builds the immutable binding through the private
 * constructor, and it can also be called directly on a tree inflated elsewhere. The root must be a
 * RelativeLayout and every looked-up id must be present under it; otherwise bind throws instead of
 * returning a partial binding.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;

public final class NimMessageItemFileBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; it is the same object as
   * messageItemFileDetailLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final FrameLayout layoutLable;

  @NonNull
  public final LinearLayout layoutTools;

  @NonNull
  public final RelativeLayout messageItemFileDetailLayout;

  @NonNull
  public final ImageView messageItemFileIconImage;

  @NonNull
  public final TextView messageItemFileNameLabel;

  @NonNull
  public final TextView messageItemFileStatusLabel;

  @NonNull
  public final ProgressBar messageItemFileTransferProgressBar;

  private NimMessageItemFileBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDownload,
      @NonNull TextView btnShare, @NonNull FrameLayout layoutLable, @NonNull LinearLayout layoutTools,
      @NonNull RelativeLayout messageItemFileDetailLayout, @NonNull ImageView messageItemFileIconImage,
      @NonNull TextView messageItemFileNameLabel, @NonNull TextView messageItemFileStatusLabel,
      @NonNull ProgressBar messageItemFileTransferProgressBar) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnShare = btnShare;
    this.layoutLable = layoutLable;
    this.layoutTools = layoutTools;
    this.messageItemFileDetailLayout = messageItemFileDetailLayout;
    this.messageItemFileIconImage = messageItemFileIconImage;
    this.messageItemFileNameLabel = messageItemFileNameLabel;
    this.messageItemFileStatusLabel = messageItemFileStatusLabel;
    this.messageItemFileTransferProgressBar = messageItemFileTransferProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached, so
   * the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static NimMessageItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so a given parent only supplies layout parameters;
   * when attachToParent is true, addView is called on parent directly, which then must not be
   * null.
   */
  @NonNull
  public static NimMessageItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nim_message_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static NimMessageItemFileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of this labeled block leaves id
    // naming the first view that was not found; with btnShare and layoutTools both absent, only
    // btnShare is reported.
    missingId: {
      id = R.id.btnDownload;
      TextView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.layoutLable;
      FrameLayout layoutLable = rootView.findViewById(id);
      if (layoutLable == null) {
        break missingId;
      }

      id = R.id.layoutTools;
      LinearLayout layoutTools = rootView.findViewById(id);
      if (layoutTools == null) {
        break missingId;
      }

      // The detail layout is the root itself, so it needs no lookup and cannot be missing; the
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout messageItemFileDetailLayout = (RelativeLayout) rootView;

      id = R.id.message_item_file_icon_image;
      ImageView messageItemFileIconImage = rootView.findViewById(id);
      if (messageItemFileIconImage == null) {
        break missingId;
      }

      id = R.id.message_item_file_name_label;
      TextView messageItemFileNameLabel = rootView.findViewById(id);
      if (messageItemFileNameLabel == null) {
        break missingId;
      }

      id = R.id.message_item_file_status_label;
      TextView messageItemFileStatusLabel = rootView.findViewById(id);
      if (messageItemFileStatusLabel == null) {
        break missingId;
      }

      id = R.id.message_item_file_transfer_progress_bar;
      ProgressBar messageItemFileTransferProgressBar = rootView.findViewById(id);
      if (messageItemFileTransferProgressBar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field of the binding is non-null.
      return new NimMessageItemFileBinding((RelativeLayout) rootView, btnDownload, btnShare,
          layoutLable, layoutTools, messageItemFileDetailLayout, messageItemFileIconImage,
          messageItemFileNameLabel, messageItemFileStatusLabel, messageItemFileTransferProgressBar);
    }
    // getResourceName gives "package:type/entry", e.g. "Missing required view with ID:
    // com.zennedor.lawyergiantstaff:id/btnShare".
    String missingId = rootView.getResources().getResourceName(id);
    // Only reachable through a break, so a missing view ends in this exception and never in a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
