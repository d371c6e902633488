/*
 * Binds a layout rooted in a FrameLayout to seven typed fields: a LinearLayout, two image views, a
 * RecyclerView and three text views. Either inflate overload builds the tree from
 * R.layout.activator_fragment_device_wifi_list and hands it to bind. bind resolves every id before
 * the private constructor runs, so a binding object exists only when all seven children were
 * found. A missing child ends in a NullPointerException that names its resource.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;

public final class ActivatorFragmentDeviceWifiListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView leftActionIcon;

  @NonNull
  public final ImageView rightActionIcon;

  @NonNull
  public final RecyclerView rvWifiList;

  @NonNull
  public final TextView tvBleConnect;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivatorFragmentDeviceWifiListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView leftActionIcon,
      @NonNull ImageView rightActionIcon, @NonNull RecyclerView rvWifiList,
      @NonNull TextView tvBleConnect, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.leftActionIcon = leftActionIcon;
    this.rightActionIcon = rightActionIcon;
    this.rvWifiList = rvWifiList;
    this.tvBleConnect = tvBleConnect;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is done by
    // addView below so the returned root is the inflated view.
    View root = inflater.inflate(R.layout.activator_fragment_device_wifi_list, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceWifiListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id it is about to check before the lookup. A break therefore leaves id
    // on the first child that came back null, and children after it are never tried.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.a(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.leftActionIcon;
      ImageView leftActionIcon = ViewBindings.a(id, rootView);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = R.id.rightActionIcon;
      ImageView rightActionIcon = ViewBindings.a(id, rootView);
      if (rightActionIcon == null) {
        break missingId;
      }

      id = R.id.rvWifiList;
      RecyclerView rvWifiList = ViewBindings.a(id, rootView);
      if (rvWifiList == null) {
        break missingId;
      }

      id = R.id.tvBleConnect;
      TextView tvBleConnect = ViewBindings.a(id, rootView);
      if (tvBleConnect == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.a(id, rootView);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a FrameLayout throws
      // ClassCastException here even though every child was found.
      return new ActivatorFragmentDeviceWifiListBinding((FrameLayout) rootView, container,
          leftActionIcon, rightActionIcon, rvWifiList, tvBleConnect, tvSubtitle, tvTitle);
    }
    // Reached only through a break. Example: if the layout lacks tvSubtitle but has container and
    // both icons, id is R.id.tvSubtitle and the message ends with that resource's full name, in
    // package:id/tvSubtitle form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
