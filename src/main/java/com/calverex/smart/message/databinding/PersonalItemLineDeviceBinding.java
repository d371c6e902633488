/*
 * Binds the personal_item_line_device layout: a ConstraintLayout root with a SimpleDraweeView, an
 * ImageView ivLineDeviceRemove and a TextView tvLineDeviceName. The inflate overloads inflate the
 * layout and hand its root to bind. bind resolves the three children in declaration order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.calverex.smart.message.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;

public final class PersonalItemLineDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivLineDeviceIcon;

  @NonNull
  public final ImageView ivLineDeviceRemove;

  @NonNull
  public final TextView tvLineDeviceName;

  private PersonalItemLineDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivLineDeviceIcon, @NonNull ImageView ivLineDeviceRemove,
      @NonNull TextView tvLineDeviceName) {
    this.rootView = rootView;
    this.ivLineDeviceIcon = ivLineDeviceIcon;
    this.ivLineDeviceRemove = ivLineDeviceRemove;
    this.tvLineDeviceName = tvLineDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemLineDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemLineDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root instead of the parent, which is
    // what bind needs. addView then attaches it only on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.personal_item_line_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemLineDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_line_device_icon;
      // Cast to SimpleDraweeView. A plain ImageView under this id would throw ClassCastException
      // rather than the missing-view exception.
      SimpleDraweeView ivLineDeviceIcon = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (ivLineDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_line_device_remove;
      ImageView ivLineDeviceRemove = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLineDeviceRemove == null) {
        break missingId;
      }

      id = R.id.tv_line_device_name;
      // tv_line_device_name is also looked up by PersonalItemLinePushSaveMultiChoiceBinding. Each
      // binding searches only under its own rootView, so the shared id name does not clash.
      TextView tvLineDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLineDeviceName == null) {
        break missingId;
      }

      return new PersonalItemLineDeviceBinding((ConstraintLayout) rootView, ivLineDeviceIcon,
          ivLineDeviceRemove, tvLineDeviceName);
    }
    // Reports the first missing of the three ids. For example, if only tv_line_device_name is
    // absent, both earlier lookups succeed and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
