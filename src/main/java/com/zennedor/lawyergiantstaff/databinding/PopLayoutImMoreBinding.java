/*
 * Binds the pop_layout_im_more layout, exposing its two text buttons, btnContractInfo and
 * btnJuBao, on a LinearLayout root. inflate creates the tree, and bind resolves both buttons by
 * id, throwing with the resource name of the first one it cannot find.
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

public final class PopLayoutImMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnContractInfo;

  @NonNull
  public final TextView btnJuBao;

  private PopLayoutImMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnContractInfo, @NonNull TextView btnJuBao) {
    this.rootView = rootView;
    this.btnContractInfo = btnContractInfo;
    this.btnJuBao = btnJuBao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLayoutImMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added with addView, so parent must then be non-null;
   * otherwise a given parent only supplies layout parameters.
   */
  @NonNull
  public static PopLayoutImMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_layout_im_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLayoutImMoreBinding bind(@NonNull View rootView) {
    int id;
    // btnContractInfo is checked before btnJuBao, so when both are absent the error names
    // btnContractInfo.
    missingId: {
      id = R.id.btnContractInfo;
      TextView btnContractInfo = rootView.findViewById(id);
      if (btnContractInfo == null) {
        break missingId;
      }

      id = R.id.btnJuBao;
      TextView btnJuBao = rootView.findViewById(id);
      if (btnJuBao == null) {
        break missingId;
      }

      return new PopLayoutImMoreBinding((LinearLayout) rootView, btnContractInfo, btnJuBao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
