/*
 * Wraps the net_diagnosis_layout_net_diagnosis_going layout, a LinearLayout root with two text
 * views and a progress bar, in an object whose public fields point straight at those views. Calls
 * flow from inflate without a parent, to inflate with a parent, to bind. bind resolves the
 * children by id and refuses to build an instance if any is absent, so a caller holding a binding
 * can use every field without null checks.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDiagnosisGoingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView netDiagnosisGoing;

  @NonNull
  public final TextView netDiagnosisLog;

  /**
   * The generic lookup in bind is assigned to a ProgressBar, so a view with this id but of another
   * type fails there with ClassCastException rather than taking the missing-id exit.
   */
  @NonNull
  public final ProgressBar netDiagnosisProgress;

  private NetDiagnosisLayoutNetDiagnosisGoingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView netDiagnosisGoing, @NonNull TextView netDiagnosisLog,
      @NonNull ProgressBar netDiagnosisProgress) {
    this.rootView = rootView;
    this.netDiagnosisGoing = netDiagnosisGoing;
    this.netDiagnosisLog = netDiagnosisLog;
    this.netDiagnosisProgress = netDiagnosisProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisGoingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no container layout params apply to the root, and the caller must attach
    // the result itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisGoingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root instead of parent. That matters because
    // bind casts it to LinearLayout.
    View root = inflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis_going, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisGoingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.netDiagnosisGoing;
      TextView netDiagnosisGoing = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisGoing == null) {
        break missingId;
      }

      id = R.id.netDiagnosisLog;
      TextView netDiagnosisLog = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisLog == null) {
        break missingId;
      }

      id = R.id.netDiagnosisProgress;
      ProgressBar netDiagnosisProgress = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisProgress == null) {
        break missingId;
      }

      return new NetDiagnosisLayoutNetDiagnosisGoingBinding((LinearLayout) rootView,
          netDiagnosisGoing, netDiagnosisLog, netDiagnosisProgress);
    }
    // Example: if netDiagnosisGoing and netDiagnosisLog are present but netDiagnosisProgress is
    // missing, the message ends with the resource name of R.id.netDiagnosisProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
