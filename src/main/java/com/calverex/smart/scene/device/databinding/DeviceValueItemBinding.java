/*
 * Binds the device_value_item layout, a ConstraintLayout root holding one required TextView,
 * tv_value_status. inflate builds the tree, and bind checks that the text view exists before it
 * creates the binding.
 */
package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;

public final class DeviceValueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvValueStatus;

  private DeviceValueItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvValueStatus) {
    this.rootView = rootView;
    this.tvValueStatus = tvValueStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout parameters. Attaching is a separate addView
    // call, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.device_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceValueItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block has one exit. A missing tv_value_status breaks out
    // and the error names it; otherwise the root is cast to ConstraintLayout, which throws
    // ClassCastException for any other root type.
    missingId: {
      id = R.id.tv_value_status;
      TextView tvValueStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValueStatus == null) {
        break missingId;
      }

      return new DeviceValueItemBinding((ConstraintLayout) rootView, tvValueStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
