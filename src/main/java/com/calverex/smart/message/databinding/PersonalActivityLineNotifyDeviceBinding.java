/*
 * Connects the personal_activity_line_notify_device layout to typed fields. Both inflate overloads
 * build the view tree and pass it to bind. bind finds four required children under a
 * ConstraintLayout root and hands them to the private constructor. Callers either inflate through
 * this class or call bind on a tree they already hold. In both cases a missing child stops
 * construction with an exception that names its resource ID.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityLineNotifyDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rvLineDevice;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvLineDeviceTitle;

  private PersonalActivityLineNotifyDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rvLineDevice,
      @NonNull TextView tvAddDevice, @NonNull TextView tvLineDeviceTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvLineDevice = rvLineDevice;
    this.tvAddDevice = tvAddDevice;
    this.tvLineDeviceTitle = tvLineDeviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityLineNotifyDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityLineNotifyDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always passed false, and the addView below does the attaching. A non-null parent
    // still supplies layout params. When attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.personal_activity_line_notify_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityLineNotifyDeviceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // id always holds the ID being looked up, so after a break it names the child that came back
    // null. Lookups run in the order written, and a later child is never searched once an earlier
    // one is missing.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_line_device;
      RecyclerView rvLineDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvLineDevice == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_line_device_title;
      TextView tvLineDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLineDeviceTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null.
      return new PersonalActivityLineNotifyDeviceBinding((ConstraintLayout) rootView,
          actionBarLayout, rvLineDevice, tvAddDevice, tvLineDeviceTitle);
    }
    // Example: if rv_line_device is missing, id still equals R.id.rv_line_device. getResourceName
    // then gives its full package:id/rv_line_device form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
