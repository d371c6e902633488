/*
 * Gives typed access to the item_center_display_dialog layout: a LinearLayout root with an
 * ImageView and a TextView. Both inflate overloads end in bind, which hands each child id to
 * ViewBindings.a and builds the binding only when neither result is null.
 */
package com.calverex.smart.activator.ui.kit.databinding;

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

import com.calverex.smart.activator.ui.kit.R;

public final class ItemCenterDisplayDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSsid;

  private ItemCenterDisplayDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvSsid) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCenterDisplayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCenterDisplayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so a true attachToParent needs a non-null parent;
    // otherwise the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_center_display_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCenterDisplayDialogBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress, so a break names iv_icon if that result is null,
    // otherwise tv_ssid.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.a(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = (TextView) ViewBindings.a(id, rootView);
      if (tvSsid == null) {
        break missingId;
      }

      return new ItemCenterDisplayDialogBinding((LinearLayout) rootView, ivIcon, tvSsid);
    }
    // Only reached through a break; the id's resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
