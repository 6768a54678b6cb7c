/*
 * Binds the selcet_opition_layout_time layout, exposing the timepicker container, six WheelView
 * fields (year, month, day, hour, min and second), and the cancel, select and selectShow text
 * views. inflate creates the tree from the layout, and bind looks up all ten children by id before
 * constructing the binding. A caller therefore gets either every reference or an exception naming
 * the first missing view. The root must be a LinearLayout.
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

public final class SelcetOpitionLayoutTimeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; it is the view bind received, not one of the ten
   * looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView second;

  @NonNull
  public final TextView select;

  @NonNull
  public final TextView selectShow;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView year;

  private SelcetOpitionLayoutTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull WheelView day, @NonNull WheelView hour, @NonNull WheelView min,
      @NonNull WheelView month, @NonNull WheelView second, @NonNull TextView select,
      @NonNull TextView selectShow, @NonNull LinearLayout timepicker, @NonNull WheelView year) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.second = second;
    this.select = select;
    this.selectShow = selectShow;
    this.timepicker = timepicker;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelcetOpitionLayoutTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelcetOpitionLayoutTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters at inflation; attachment happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.selcet_opition_layout_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelcetOpitionLayoutTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow alphabetical field order, so if both year and day are missing, the exception
    // names day, the earlier one; id always holds the id of the lookup that just failed.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = rootView.findViewById(id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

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

      id = R.id.timepicker;
      LinearLayout timepicker = rootView.findViewById(id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      // All ten lookups have succeeded by this point; only the cast of the root can still fail,
      // with ClassCastException if it is not a LinearLayout.
      return new SelcetOpitionLayoutTimeBinding((LinearLayout) rootView, cancel, day, hour, min,
          month, second, select, selectShow, timepicker, year);
    }
    // e.g. a layout without the seconds wheel yields "Missing required view with ID:
    // com.zennedor.lawyergiantstaff:id/second".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required view thus fails at bind time with the resource name, not later
    // when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
