/*
 * Binds the bluemesh_dialog_progress layout, whose RelativeLayout root holds two TextViews: a
 * message and a title. Either inflate overload ends in bind, which resolves both by ID and fails
 * with a NullPointerException naming the first missing one. Its message ID is the same
 * progress_dialog_message that the loading dialog binding uses, but each bind searches only under
 * the root it is given.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class BluemeshDialogProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView progressDialogMessage;

  @NonNull
  public final TextView tvProgressTitle;

  private BluemeshDialogProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView progressDialogMessage, @NonNull TextView tvProgressTitle) {
    this.rootView = rootView;
    this.progressDialogMessage = progressDialogMessage;
    this.tvProgressTitle = tvProgressTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root detached until it is placed
    // somewhere through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bluemesh_dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshDialogProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.progress_dialog_message;
      TextView progressDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogMessage == null) {
        break missingId;
      }

      // If only this lookup fails, id now holds tvProgressTitle, so the error names the title view
      // rather than the message view.
      id = R.id.tvProgressTitle;
      TextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      return new BluemeshDialogProgressBinding((RelativeLayout) rootView, progressDialogMessage,
          tvProgressTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
