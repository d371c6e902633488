/*
 * Binds the scene_dialog_fragment_offline_device_list layout, a ConstraintLayout with title, help
 * and cancel texts, an offline-device RecyclerView, a centre guideline and two plain View lines.
 * bind looks up seven children by id in field order and takes rlContent straight from the root, so
 * rlContent and getRoot return the same object. A missing child aborts with a NullPointerException
 * naming its id; on success every field holds a non-null view.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class SceneDialogFragmentOfflineDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final RecyclerView rvOfflineDevice;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  private SceneDialogFragmentOfflineDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull Guideline glCenter, @NonNull ConstraintLayout rlContent,
      @NonNull RecyclerView rvOfflineDevice, @NonNull TextView tvCancel, @NonNull TextView tvHelp,
      @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.glCenter = glCenter;
    this.rlContent = rlContent;
    this.rvOfflineDevice = rvOfflineDevice;
    this.tvCancel = tvCancel;
    this.tvHelp = tvHelp;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand lets the parent supply layout params;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_offline_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceListBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // The labeled block lets a failed lookup skip the return with id still set to the resource id
    // being searched for.
    missingId: {
      id = R.id.divider_line;
      // dividerLine and viewLine are kept as plain View, so no cast is needed and any view type
      // with that id is accepted.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.gl_center;
      Guideline glCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      // rlContent is not looked up by id but is the root cast to ConstraintLayout, so it can never
      // be the id reported as missing.
      ConstraintLayout rlContent = (ConstraintLayout) rootView;

      id = R.id.rv_offline_device;
      RecyclerView rvOfflineDevice = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvOfflineDevice == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_help;
      // For example, if tv_help is missing, the first four lookups succeed, id is R.id.tv_help
      // when this returns null, and the tv_title and view_line lookups never run.
      TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new SceneDialogFragmentOfflineDeviceListBinding((ConstraintLayout) rootView, dividerLine,
          glCenter, rlContent, rvOfflineDevice, tvCancel, tvHelp, tvTitle, viewLine);
    }
    // getResourceName converts the id left by the failed lookup into a readable resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
