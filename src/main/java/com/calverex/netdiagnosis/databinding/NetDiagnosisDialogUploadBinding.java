/*
 * Holds typed references to the views of the net_diagnosis_dialog_upload layout: a cancel text,
 * three clickable LinearLayout rows each with an ImageView, and a label. Callers get an instance
 * only through inflate or bind, and both routes end in bind. bind resolves every child by id and
 * throws on the first one that is absent, so a returned binding has all fields set. The root is a
 * LinearLayout, and container points to that same root view rather than to a child.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisDialogUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout btnCopy;

  @NonNull
  public final ImageView btnCopyImg;

  @NonNull
  public final LinearLayout btnMail;

  @NonNull
  public final ImageView btnMailImg;

  @NonNull
  public final LinearLayout btnWechat;

  @NonNull
  public final ImageView btnWechatImg;

  /**
   * Same object as rootView, because bind assigns it by casting the root and not by looking up an
   * id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView logUploadChoose;

  private NetDiagnosisDialogUploadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull LinearLayout btnCopy, @NonNull ImageView btnCopyImg,
      @NonNull LinearLayout btnMail, @NonNull ImageView btnMailImg, @NonNull LinearLayout btnWechat,
      @NonNull ImageView btnWechatImg, @NonNull LinearLayout container,
      @NonNull TextView logUploadChoose) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCopy = btnCopy;
    this.btnCopyImg = btnCopyImg;
    this.btnMail = btnMail;
    this.btnMailImg = btnMailImg;
    this.btnWechat = btnWechat;
    this.btnWechatImg = btnWechatImg;
    this.container = container;
    this.logUploadChoose = logUploadChoose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDiagnosisDialogUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params are not resolved against a container, and the caller must add
    // the returned root to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDiagnosisDialogUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns this layout's own root, which bind needs, rather
    // than parent. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.net_diagnosis_dialog_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDiagnosisDialogUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      LinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnCopyImg;
      ImageView btnCopyImg = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyImg == null) {
        break missingId;
      }

      id = R.id.btnMail;
      LinearLayout btnMail = ViewBindings.findChildViewById(rootView, id);
      if (btnMail == null) {
        break missingId;
      }

      id = R.id.btnMailImg;
      ImageView btnMailImg = ViewBindings.findChildViewById(rootView, id);
      if (btnMailImg == null) {
        break missingId;
      }

      id = R.id.btnWechat;
      LinearLayout btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.btnWechatImg;
      ImageView btnWechatImg = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatImg == null) {
        break missingId;
      }

      // There is no lookup here, so container can never trigger the missing-id exit. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.logUploadChoose;
      TextView logUploadChoose = ViewBindings.findChildViewById(rootView, id);
      if (logUploadChoose == null) {
        break missingId;
      }

      return new NetDiagnosisDialogUploadBinding((LinearLayout) rootView, btnCancel, btnCopy,
          btnCopyImg, btnMail, btnMailImg, btnWechat, btnWechatImg, container, logUploadChoose);
    }
    // Reached only through a break, when id holds the first absent view. For example, if btnCancel
    // is found but btnCopy is missing, id is R.id.btnCopy and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
