/*
 * Binds the detail_available_control_item layout, a RelativeLayout root holding a SimpleDraweeView
 * and a TextView. inflate turns the resource into a view tree, and bind fetches the two children
 * by ID and keeps them with the root. A missing child stops bind with a NullPointerException; a
 * root of another type ends it with ClassCastException.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.device_detail.R;

public final class DetailAvailableControlItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivThirdControl;

  @NonNull
  public final TextView tvControlName;

  private DetailAvailableControlItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivThirdControl, @NonNull TextView tvControlName) {
    this.rootView = rootView;
    this.ivThirdControl = ivThirdControl;
    this.tvControlName = tvControlName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailAvailableControlItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailAvailableControlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets its layout params apply to the item root while
    // leaving the decision to attach with the caller.
    View root = inflater.inflate(R.layout.detail_available_control_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailAvailableControlItemBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides which ID is reported: if both children are missing, the message names
    // iv_third_control, because that lookup runs first and the second is never tried.
    missingId: {
      id = R.id.iv_third_control;
      SimpleDraweeView ivThirdControl = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdControl == null) {
        break missingId;
      }

      id = R.id.tv_control_name;
      TextView tvControlName = ViewBindings.findChildViewById(rootView, id);
      if (tvControlName == null) {
        break missingId;
      }

      // Casting here, after the lookups, means a missing child is reported before a wrong root
      // type is.
      return new DetailAvailableControlItemBinding((RelativeLayout) rootView, ivThirdControl,
          tvControlName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
