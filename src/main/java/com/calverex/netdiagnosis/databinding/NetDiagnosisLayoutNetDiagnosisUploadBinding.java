/*
 * Gives typed access to the net_diagnosis_layout_net_diagnosis_upload layout, a RelativeLayout
 * root with three text views. Inflating and binding are separate steps, so an existing view tree
 * can also be wrapped through bind alone. Either route checks netDiagnosisDone, netDiagnosisUpload
 * and netDiagnosisUploadTip in that order and throws naming the first absent one, so a binding
 * never exists with a null field.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDiagnosisUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView netDiagnosisDone;

  @NonNull
  public final TextView netDiagnosisUpload;

  @NonNull
  public final TextView netDiagnosisUploadTip;

  private NetDiagnosisLayoutNetDiagnosisUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView netDiagnosisDone, @NonNull TextView netDiagnosisUpload,
      @NonNull TextView netDiagnosisUploadTip) {
    this.rootView = rootView;
    this.netDiagnosisDone = netDiagnosisDone;
    this.netDiagnosisUpload = netDiagnosisUpload;
    this.netDiagnosisUploadTip = netDiagnosisUploadTip;
  }

  /**
   * Narrows the View return type of the ViewBinding method to RelativeLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisUploadBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, and its layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisUploadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root rather than parent. bind needs
    // that root, and attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis_upload, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.netDiagnosisDone;
      TextView netDiagnosisDone = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisDone == null) {
        break missingId;
      }

      id = R.id.netDiagnosisUpload;
      TextView netDiagnosisUpload = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisUpload == null) {
        break missingId;
      }

      id = R.id.netDiagnosisUploadTip;
      TextView netDiagnosisUploadTip = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisUploadTip == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException otherwise.
      return new NetDiagnosisLayoutNetDiagnosisUploadBinding((RelativeLayout) rootView,
          netDiagnosisDone, netDiagnosisUpload, netDiagnosisUploadTip);
    }
    // Example: if netDiagnosisDone is found but netDiagnosisUpload is not, id is
    // R.id.netDiagnosisUpload, its full resource name ends the message, and netDiagnosisUploadTip
    // is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
