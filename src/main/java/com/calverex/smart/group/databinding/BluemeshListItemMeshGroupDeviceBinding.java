/*
 * Binds one row of the bluemesh_list_item_mesh_group_device layout: two SimpleDraweeView images
 * and two TextViews under a RelativeLayout root. inflate produces the row and delegates to bind.
 * bind resolves all four children in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find. The fields are final and public, so an instance can be kept and read
 * repeatedly without further lookups.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.group.R;

public final class BluemeshListItemMeshGroupDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivDeviceIcon;

  @NonNull
  public final SimpleDraweeView ivDeviceListDot;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvStatus;

  private BluemeshListItemMeshGroupDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivDeviceIcon, @NonNull SimpleDraweeView ivDeviceListDot,
      @NonNull TextView tvDevice, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivDeviceListDot = ivDeviceListDot;
    this.tvDevice = tvDevice;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshListItemMeshGroupDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshListItemMeshGroupDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; a supplied parent only provides layout parameters, and
    // attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.bluemesh_list_item_mesh_group_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshListItemMeshGroupDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.iv_device_icon;
      // The four checks run in the order icon, dot, device text, status. If more than one view is
      // absent, only the earliest in this order is reported.
      SimpleDraweeView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_list_dot;
      SimpleDraweeView ivDeviceListDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListDot == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast requires a RelativeLayout
      // root.
      return new BluemeshListItemMeshGroupDeviceBinding((RelativeLayout) rootView, ivDeviceIcon,
          ivDeviceListDot, tvDevice, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
