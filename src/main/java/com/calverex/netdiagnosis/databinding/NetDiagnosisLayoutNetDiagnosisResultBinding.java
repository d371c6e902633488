/*
 * Binds the net_diagnosis_layout_net_diagnosis_result layout, a ScrollView root containing one
 * text view, so callers reach both without lookups. inflate hands the new tree to bind, and bind
 * builds a binding only when netDiagnosisLog is found under the root.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDiagnosisResultBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView netDiagnosisLog;

  private NetDiagnosisLayoutNetDiagnosisResultBinding(@NonNull ScrollView rootView,
      @NonNull TextView netDiagnosisLog) {
    this.rootView = rootView;
    this.netDiagnosisLog = netDiagnosisLog;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. parent only supplies layout params, and with
    // attachToParent true a null parent makes the next addView throw NullPointerException.
    View root = inflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.netDiagnosisLog;
      TextView netDiagnosisLog = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisLog == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so binding a tree whose root is of another type throws
      // ClassCastException.
      return new NetDiagnosisLayoutNetDiagnosisResultBinding((ScrollView) rootView, netDiagnosisLog);
    }
    // There is only one required child, so when this is reached the message always names
    // netDiagnosisLog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
