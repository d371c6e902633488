/*
 * Binds a layout whose LinearLayout root contains a RecyclerView, exposing the root under two
 * fields and the list as rvChangeConfigWay. inflate creates the view, attaches it only when asked,
 * and then delegates to bind, which needs only the RecyclerView to be present.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorWifiChangeConfigWayPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView rvChangeConfigWay;

  private ActivatorWifiChangeConfigWayPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView rvChangeConfigWay) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.rvChangeConfigWay = rvChangeConfigWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorWifiChangeConfigWayPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorWifiChangeConfigWayPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it;
    // attaching happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_wifi_change_config_way_popup_window, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorWifiChangeConfigWayPopupWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast to LinearLayout before any lookup, so a root of another type throws a
      // ClassCastException rather than the missing-view error; linearLayout ends up the same
      // object as rootView.
      LinearLayout linearLayout = (LinearLayout) rootView;
      id = R.id.rvChangeConfigWay;
      RecyclerView rvChangeConfigWay = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvChangeConfigWay == null) {
        break missingId;
      }

      return new ActivatorWifiChangeConfigWayPopupWindowBinding((LinearLayout) rootView,
          linearLayout, rvChangeConfigWay);
    }
    // This is reached only when the RecyclerView lookup failed, so id is always
    // rvChangeConfigWay's ID here, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
