/*
 * Turns an inflated item_space_large_card_empty_view tree into typed references for an add-device
 * container, its ImageView and its TextView. inflate creates the tree under an optional parent and
 * delegates to bind. bind looks up btn_add_device, iv_add and tv_add_device in that order. The
 * private constructor is called only when all three are found; otherwise the first missing id is
 * reported in a NullPointerException.
 */
package com.calverex.smart.space.container.databinding;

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

import com.calverex.smart.space.container.R;

public final class ItemSpaceLargeCardEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnAddDevice;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView tvAddDevice;

  /**
   * All four references are final and set once, so the binding does not follow later changes to
   * the tree.
   */
  private ItemSpaceLargeCardEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnAddDevice, @NonNull ImageView ivAdd,
      @NonNull TextView tvAddDevice) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.ivAdd = ivAdd;
    this.tvAddDevice = tvAddDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_space_large_card_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called on the inflated root whether or not it was attached, so both inflate variants
    // return the same kind of binding.
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardEmptyViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_add_device;
      ConstraintLayout btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // Example: if btn_add_device and iv_add exist but tv_add_device does not, id still holds
      // tv_add_device when the block is left, and that name appears in the message.
      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      return new ItemSpaceLargeCardEmptyViewBinding((ConstraintLayout) rootView, btnAddDevice,
          ivAdd, tvAddDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
