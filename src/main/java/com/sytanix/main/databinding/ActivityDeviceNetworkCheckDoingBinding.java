/*
 * Gives typed access to the views of the activity_device_network_check_doing layout: inflate
 * builds the tree from the resource and passes its root to bind, which resolves four required
 * children, a SpreadView and three TextViews, and wraps them with the RelativeLayout root. Lookups
 * run in field order. The first id that resolves to null ends the search and is reported by
 * resource name.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.SpreadView;
import com.sytanix.main.R;

public final class ActivityDeviceNetworkCheckDoingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SpreadView spreadView;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvSignal;

  @NonNull
  public final TextView tvStatus;

  private ActivityDeviceNetworkCheckDoingBinding(@NonNull RelativeLayout rootView,
      @NonNull SpreadView spreadView, @NonNull TextView tvConnect, @NonNull TextView tvSignal,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.spreadView = spreadView;
    this.tvConnect = tvConnect;
    this.tvSignal = tvSignal;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceNetworkCheckDoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceNetworkCheckDoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to derive LayoutParams; attachToRoot stays false so the
    // call returns the inflated root itself, not the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_device_network_check_doing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceNetworkCheckDoingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Example: if tvConnect is absent, spreadView is found, id becomes R.id.tvConnect, the break
    // skips the constructor, and tvSignal and tvStatus are never looked up.
    missingId: {
      id = R.id.spreadView;
      SpreadView spreadView = ViewBindings.findChildViewById(rootView, id);
      if (spreadView == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tvSignal;
      TextView tvSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ActivityDeviceNetworkCheckDoingBinding((RelativeLayout) rootView, spreadView,
          tvConnect, tvSignal, tvStatus);
    }
    // getResourceName yields the package:type/entry form, so the message names the id rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
