/*
 * Binds the activator_item_device layout, rooted at a LinearLayout, to fields for a
 * ThingDeviceStateView, an ImageView icon, a successView FrameLayout and four TextViews for
 * message, name, product use and room name. As in the other bindings here, inflate produces the
 * root and bind checks the seven children by id in a fixed order. It either builds the instance or
 * throws on the first child that is absent.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.ui.view.ThingDeviceStateView;

public final class ActivatorItemDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cast in bind requires the view with this id to be a ThingDeviceStateView or a subclass of
   * it; any other type throws ClassCastException.
   */
  @NonNull
  public final ThingDeviceStateView deviceStateView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FrameLayout successView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProductUse;

  @NonNull
  public final TextView tvRoomName;

  private ActivatorItemDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ThingDeviceStateView deviceStateView, @NonNull ImageView ivIcon,
      @NonNull FrameLayout successView, @NonNull TextView tvMessage, @NonNull TextView tvName,
      @NonNull TextView tvProductUse, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.deviceStateView = deviceStateView;
    this.ivIcon = ivIcon;
    this.successView = successView;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvProductUse = tvProductUse;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params at this point; the view is added to it below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activator_item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorItemDeviceBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // Lookup order is deviceStateView, iv_icon, successView, tv_message, tv_name, tv_product_use,
    // tv_roomName; when several are missing, the earliest in this order is the one reported.
    missingId: {
      id = R.id.deviceStateView;
      ThingDeviceStateView deviceStateView = (ThingDeviceStateView) ViewBindings.findChildViewById(rootView, id);
      if (deviceStateView == null) {
        break missingId;
      }

      // Ids mix styles, such as iv_icon, deviceStateView and tv_roomName, while the field names
      // convert each to camelCase, so a renamed id must be matched here.
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.successView;
      FrameLayout successView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_product_use;
      TextView tvProductUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductUse == null) {
        break missingId;
      }

      id = R.id.tv_roomName;
      TextView tvRoomName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null; a root that is not a LinearLayout
      // fails this cast.
      return new ActivatorItemDeviceBinding((LinearLayout) rootView, deviceStateView, ivIcon,
          successView, tvMessage, tvName, tvProductUse, tvRoomName);
    }
    // For example, if tv_name is missing, id holds R.id.tv_name, and tv_product_use and
    // tv_roomName are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
