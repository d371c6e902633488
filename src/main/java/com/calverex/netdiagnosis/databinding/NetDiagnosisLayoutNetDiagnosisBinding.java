/*
 * Binds the net_diagnosis_layout_net_diagnosis layout, a ConstraintLayout root holding an icon and
 * two text views, to typed fields. Both inflate overloads lead into bind. bind looks up the three
 * children in the order icon, netDiagnosis, netDiagnosisTip and throws on the first that is
 * absent, so every field of a returned binding is non-null.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDiagnosisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView netDiagnosis;

  @NonNull
  public final TextView netDiagnosisTip;

  private NetDiagnosisLayoutNetDiagnosisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView netDiagnosis, @NonNull TextView netDiagnosisTip) {
    this.rootView = rootView;
    this.icon = icon;
    this.netDiagnosis = netDiagnosis;
    this.netDiagnosisTip = netDiagnosisTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached, and the caller places it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent, when given, only shapes the root's layout params,
    // and attaching happens in the next step.
    View root = inflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.netDiagnosis;
      TextView netDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosis == null) {
        break missingId;
      }

      id = R.id.netDiagnosisTip;
      TextView netDiagnosisTip = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view's root is not a ConstraintLayout.
      return new NetDiagnosisLayoutNetDiagnosisBinding((ConstraintLayout) rootView, icon,
          netDiagnosis, netDiagnosisTip);
    }
    // Example: if icon is found but netDiagnosis is missing, id is R.id.netDiagnosis, the message
    // names that resource, and netDiagnosisTip is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
