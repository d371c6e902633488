/*
 * Wraps the net_diagnosis_layout_net_disconnect layout, whose LinearLayout root has no children
 * referenced here, so the binding carries only the root. bind therefore makes no id lookups: it
 * checks the view for null and casts it.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDisconnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NetDiagnosisLayoutNetDisconnectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDiagnosisLayoutNetDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.net_diagnosis_layout_net_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDisconnectBinding bind(@NonNull View rootView) {
    // With no lookups, nothing else would reject a null view. It fails here with the message
    // rootView before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a LinearLayout.
    return new NetDiagnosisLayoutNetDisconnectBinding((LinearLayout) rootView);
  }
}
