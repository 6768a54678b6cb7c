/*
 * Binds one inflated layout to typed final fields: a submit button, a name input, two tappable
 * rows, a rounded image, a title bar and three text views. Both inflate overloads inflate the
 * layout and hand its root to bind, and bind can also be called on a view that already exists.
 * bind resolves each view by id in order and treats the root itself as one of the fields. It
 * returns a complete binding, or it throws naming the first id it could not find.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.BaseTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Construction goes only through bind, because the constructor is private. Every field is final
 * and non-null once built.
 */
public final class ActivityLayoutPresonalInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etInputName;

  /**
   * layoutRoot is not looked up by id. It is the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutSex;

  @NonNull
  public final RelativeLayout layoutTel;

  @NonNull
  public final RoundedImageView rivHead;

  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvTel;

  private ActivityLayoutPresonalInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSubmit, @NonNull EditText etInputName, @NonNull RelativeLayout layoutRoot,
      @NonNull RelativeLayout layoutSex, @NonNull RelativeLayout layoutTel,
      @NonNull RoundedImageView rivHead, @NonNull BaseTitleBar titleBar, @NonNull TextView tvJob,
      @NonNull TextView tvSex, @NonNull TextView tvTel) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etInputName = etInputName;
    this.layoutRoot = layoutRoot;
    this.layoutSex = layoutSex;
    this.layoutTel = layoutTel;
    this.rivHead = rivHead;
    this.titleBar = titleBar;
    this.tvJob = tvJob;
    this.tvSex = tvSex;
    this.tvTel = tvTel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind was given, the same instance as layoutRoot.
    return rootView;
  }

  @NonNull
  public static ActivityLayoutPresonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutPresonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Called with false whatever attachToParent says, so the result is the layout's root. A
    // non-null parent still provides the layout params.
    View root = inflater.inflate(R.layout.activity_layout_presonal_info, parent, false);
    // A true attachToParent with a null parent would fail at addView. The single-argument overload
    // avoids this by passing null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutPresonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, break leaves this labeled block with id set to the failing id, and
    // lookups stop at the first failure. For example, if both etInputName and tvTel are absent,
    // the message names etInputName.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etInputName;
      EditText etInputName = rootView.findViewById(id);
      if (etInputName == null) {
        break missingId;
      }

      // There is no null check here. The root was passed in as non-null, and the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.layoutSex;
      RelativeLayout layoutSex = rootView.findViewById(id);
      if (layoutSex == null) {
        break missingId;
      }

      id = R.id.layoutTel;
      RelativeLayout layoutTel = rootView.findViewById(id);
      if (layoutTel == null) {
        break missingId;
      }

      id = R.id.rivHead;
      RoundedImageView rivHead = rootView.findViewById(id);
      if (rivHead == null) {
        break missingId;
      }

      id = R.id.titleBar;
      BaseTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvJob;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tvTel;
      TextView tvTel = rootView.findViewById(id);
      if (tvTel == null) {
        break missingId;
      }

      // Runs only when every lookup above found its view. The root is cast a second time for the
      // rootView field, which yields the same object as layoutRoot.
      return new ActivityLayoutPresonalInfoBinding((RelativeLayout) rootView, btnSubmit, etInputName,
          layoutRoot, layoutSex, layoutTel, rivHead, titleBar, tvJob, tvSex, tvTel);
    }
    // The id from the failed lookup is turned into its resource name, so the exception message
    // points at the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
