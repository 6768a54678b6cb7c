/*
 * Binds one inflated layout to three typed final fields: an ImageView, a NumberProgressBar from
 * the shared library and a title TextView. Callers use either inflate overload, which inflates the
 * layout and calls bind, or they call bind on a view that already exists. bind resolves the three
 * ids in order. It returns a binding with all of them, or it throws naming the first id not found.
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
import com.common.myapplibrary.update.update_app.view.NumberProgressBar;

public final class DialogLayoutDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The close control is an ImageView rather than a Button, so it is made clickable through
   * listeners that callers set on it.
   */
  @NonNull
  public final ImageView btnClose;

  /**
   * The progress bar type comes from the shared library's update package, so this layout must
   * declare that exact class for the lookup to succeed.
   */
  @NonNull
  public final NumberProgressBar progressView;

  @NonNull
  public final TextView tvTitle;

  private DialogLayoutDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull NumberProgressBar progressView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.progressView = progressView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater so that it returns this layout's root. Any attaching is done
    // by the following addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_layout_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutDownloadBinding bind(@NonNull View rootView) {
    int id;
    // btnClose is checked first, then progressView, then tvTitle. The first one missing breaks out
    // with id set to its id.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.progressView;
      NumberProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only when all three views were found. The cast requires a LinearLayout root.
      return new DialogLayoutDownloadBinding((LinearLayout) rootView, btnClose, progressView,
          tvTitle);
    }
    // Maps the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
