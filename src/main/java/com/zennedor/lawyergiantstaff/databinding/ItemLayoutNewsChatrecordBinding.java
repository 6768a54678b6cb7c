/*
 * Binds a chat-record list row from item_layout_news_chatrecord: inflate creates the row and bind
 * resolves fourteen views. They include a head image, name and time text, and a content
 * FrameLayout holding text, image, audio and file parts. The audio part has a duration and a
 * playing-animation image, and the file part has a name, size and icon. Every part is bound
 * whether or not a row uses it, so the layout must contain all these ids. The first one missing
 * makes bind throw with its name. The layout field is the root itself, not a separate child.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemLayoutNewsChatrecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RoundedImageView ivImg;

  @NonNull
  public final ImageView ivPlayingAnimation;

  /**
   * This is the same object as rootView, set from the root by a cast rather than found by id.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layoutAudio;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutFile;

  @NonNull
  public final RoundedImageView rivHead;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTxt;

  /**
   * The argument order follows the lookups in bind. Several parameters share the TextView or
   * RoundedImageView type, so a swap would still compile but bind the wrong views.
   */
  private ItemLayoutNewsChatrecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull RoundedImageView ivImg,
      @NonNull ImageView ivPlayingAnimation, @NonNull LinearLayout layout,
      @NonNull LinearLayout layoutAudio, @NonNull FrameLayout layoutContent,
      @NonNull RelativeLayout layoutFile, @NonNull RoundedImageView rivHead,
      @NonNull TextView tvDuration, @NonNull TextView tvFileName, @NonNull TextView tvFileSize,
      @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvTxt) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivImg = ivImg;
    this.ivPlayingAnimation = ivPlayingAnimation;
    this.layout = layout;
    this.layoutAudio = layoutAudio;
    this.layoutContent = layoutContent;
    this.layoutFile = layoutFile;
    this.rivHead = rivHead;
    this.tvDuration = tvDuration;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTxt = tvTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutNewsChatrecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutNewsChatrecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the row's layout params here. When attachToParent is true the row is
    // added explicitly, and parent must be non-null.
    View root = inflater.inflate(R.layout.item_layout_news_chatrecord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutNewsChatrecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break names the failed one. For example, if ivIcon, ivImg
    // and ivPlayingAnimation exist but layoutAudio does not, id is R.id.layoutAudio when the block
    // exits.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivImg;
      RoundedImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ivPlayingAnimation;
      ImageView ivPlayingAnimation = rootView.findViewById(id);
      if (ivPlayingAnimation == null) {
        break missingId;
      }

      // No lookup and no reassignment of id happen here, so this step can never break out. It does
      // require the root element to be a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.layoutAudio;
      LinearLayout layoutAudio = rootView.findViewById(id);
      if (layoutAudio == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      FrameLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutFile;
      RelativeLayout layoutFile = rootView.findViewById(id);
      if (layoutFile == null) {
        break missingId;
      }

      id = R.id.rivHead;
      // rivHead and ivImg are both RoundedImageViews, so a view of another class at either id
      // throws ClassCastException on assignment instead of breaking out.
      RoundedImageView rivHead = rootView.findViewById(id);
      if (rivHead == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTxt;
      TextView tvTxt = rootView.findViewById(id);
      if (tvTxt == null) {
        break missingId;
      }

      // Reached only after all thirteen searches succeed; rootView is passed twice, once as the
      // root and once through layout.
      return new ItemLayoutNewsChatrecordBinding((LinearLayout) rootView, ivIcon, ivImg,
          ivPlayingAnimation, layout, layoutAudio, layoutContent, layoutFile, rivHead, tvDuration,
          tvFileName, tvFileSize, tvName, tvTime, tvTxt);
    }
    // getResourceName gives the package:type/entry form of whichever id failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
