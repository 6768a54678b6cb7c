/*
 * Binds selcet_opition_layout, which has three WheelView fields options1 to options3, the
 * optionspicker container, and the cancel, select and selectShow text views. inflate builds the
 * tree, and bind resolves seven children by id. rootLayout is not looked up; it is taken to be the
 * root itself. A missing id, or a root that is not a LinearLayout, makes bind throw instead of
 * returning a binding.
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
import com.contrarywind.view.WheelView;

public final class SelcetOpitionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  @NonNull
  public final LinearLayout optionspicker;

  /**
   * Same object as rootView, exposed as a public field while rootView stays behind getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView select;

  @NonNull
  public final TextView selectShow;

  private SelcetOpitionLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull WheelView options1, @NonNull WheelView options2, @NonNull WheelView options3,
      @NonNull LinearLayout optionspicker, @NonNull LinearLayout rootLayout,
      @NonNull TextView select, @NonNull TextView selectShow) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionspicker = optionspicker;
    this.rootLayout = rootLayout;
    this.select = select;
    this.selectShow = selectShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static SelcetOpitionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelcetOpitionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters here; the addView below needs it non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.selcet_opition_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelcetOpitionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a failed lookup breaks out with it unchanged, so the
    // exception names the first missing view in this order; with options2 and select both absent,
    // options2 is reported.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.options1;
      WheelView options1 = rootView.findViewById(id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = rootView.findViewById(id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView options3 = rootView.findViewById(id);
      if (options3 == null) {
        break missingId;
      }

      id = R.id.optionspicker;
      LinearLayout optionspicker = rootView.findViewById(id);
      if (optionspicker == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this field can never be missing; a root that
      // is not a LinearLayout throws ClassCastException here, after cancel and the options views
      // have already been found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.select;
      TextView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.select_show;
      TextView selectShow = rootView.findViewById(id);
      if (selectShow == null) {
        break missingId;
      }

      // rootView and rootLayout are passed as the same LinearLayout, so getRoot() and rootLayout
      // always refer to one view.
      return new SelcetOpitionLayoutBinding((LinearLayout) rootView, cancel, options1, options2,
          options3, optionspicker, rootLayout, select, selectShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
