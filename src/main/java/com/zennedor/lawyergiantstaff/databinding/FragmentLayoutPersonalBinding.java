/*
 * Binds the fragment_layout_personal layout to sixteen typed fields: inflate builds the view tree
 * and hands the root to bind. bind looks each field's view up by id, in declaration order, and
 * stops at the first absent one, throwing with its resource name. The fields cover a header area,
 * a rounded head image, a Switch, and several text rows and buttons. A fragment reads these fields
 * instead of searching the tree itself. Adding a view to the binding means adding a field, a
 * constructor parameter, an assignment and a lookup, all in the same order.
 */
package com.zennedor.lawyergiantstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennedor.lawyergiantstaff.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentLayoutPersonalBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; its children are the ones bound in the public fields
   * below.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout arcBg;

  @NonNull
  public final TextView btnAbout;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnNotic;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final TextView btnUnreg;

  @NonNull
  public final TextView btnUserAgreement;

  @NonNull
  public final ImageView imgSex;

  @NonNull
  public final ImageView ivView;

  @NonNull
  public final RelativeLayout layoutInfo;

  @NonNull
  public final RoundedImageView rivHead;

  @NonNull
  public final Switch swOff;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvNickName;

  /**
   * Parameter order matches the lookups in bind. Swapping two arguments of the same type, such as
   * two TextViews, compiles but binds the wrong views.
   */
  private FragmentLayoutPersonalBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout arcBg, @NonNull TextView btnAbout, @NonNull Button btnExit,
      @NonNull TextView btnFeedback, @NonNull TextView btnNotic,
      @NonNull TextView btnPrivacyPolicy, @NonNull TextView btnUnreg,
      @NonNull TextView btnUserAgreement, @NonNull ImageView imgSex, @NonNull ImageView ivView,
      @NonNull RelativeLayout layoutInfo, @NonNull RoundedImageView rivHead, @NonNull Switch swOff,
      @NonNull TextView tvCity, @NonNull TextView tvJob, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.arcBg = arcBg;
    this.btnAbout = btnAbout;
    this.btnExit = btnExit;
    this.btnFeedback = btnFeedback;
    this.btnNotic = btnNotic;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnUnreg = btnUnreg;
    this.btnUserAgreement = btnUserAgreement;
    this.imgSex = imgSex;
    this.ivView = ivView;
    this.layoutInfo = layoutInfo;
    this.rivHead = rivHead;
    this.swOff = swOff;
    this.tvCity = tvCity;
    this.tvJob = tvJob;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; adding the view to parent is done below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_layout_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutPersonalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so a break always leaves it naming the failed one. For
    // example, if all views through btnUnreg exist but btnUserAgreement does not, seven lookups
    // succeed and id is R.id.btnUserAgreement.
    missingId: {
      id = R.id.arcBg;
      RelativeLayout arcBg = rootView.findViewById(id);
      if (arcBg == null) {
        break missingId;
      }

      id = R.id.btnAbout;
      TextView btnAbout = rootView.findViewById(id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnExit;
      // btnExit is the only Button here; the other btn fields are TextViews. A view of a different
      // type at that id throws ClassCastException on assignment rather than breaking out.
      Button btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      TextView btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnNotic;
      TextView btnNotic = rootView.findViewById(id);
      if (btnNotic == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = rootView.findViewById(id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnUnreg;
      TextView btnUnreg = rootView.findViewById(id);
      if (btnUnreg == null) {
        break missingId;
      }

      id = R.id.btnUserAgreement;
      TextView btnUserAgreement = rootView.findViewById(id);
      if (btnUserAgreement == null) {
        break missingId;
      }

      id = R.id.imgSex;
      ImageView imgSex = rootView.findViewById(id);
      if (imgSex == null) {
        break missingId;
      }

      id = R.id.ivView;
      ImageView ivView = rootView.findViewById(id);
      if (ivView == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      RelativeLayout layoutInfo = rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.rivHead;
      // RoundedImageView comes from a third-party library; the view at this id must be that class
      // or a subclass of it.
      RoundedImageView rivHead = rootView.findViewById(id);
      if (rivHead == null) {
        break missingId;
      }

      id = R.id.swOff;
      // This must be an android.widget.Switch; a Switch from another library at this id fails the
      // cast on assignment.
      Switch swOff = rootView.findViewById(id);
      if (swOff == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvJob;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The root element must be a LinearLayout
      // for the cast.
      return new FragmentLayoutPersonalBinding((LinearLayout) rootView, arcBg, btnAbout, btnExit,
          btnFeedback, btnNotic, btnPrivacyPolicy, btnUnreg, btnUserAgreement, imgSex, ivView,
          layoutInfo, rivHead, swOff, tvCity, tvJob, tvNickName);
    }
    // getResourceName returns the package:type/entry form, so the message shows which of the
    // sixteen ids was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
