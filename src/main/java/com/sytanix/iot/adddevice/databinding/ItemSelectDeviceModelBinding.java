/*
 * Binds item_select_device_model, whose LinearLayout root holds ivDeviceIcon and
 * tvDeviceModelName. inflate creates the tree and calls bind, which looks up the two children in
 * that order. bind returns a holder only when both are found; otherwise it throws a
 * NullPointerException naming the first one missing.
 */
package com.sytanix.iot.adddevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.iot.adddevice.R;

public final class ItemSelectDeviceModelBinding implements ViewBinding {
  /**
   * The inflated LinearLayout, returned by getRoot; both public views sit beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvDeviceModelName;

  private ItemSelectDeviceModelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceIcon, @NonNull TextView tvDeviceModelName) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDeviceModelName = tvDeviceModelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDeviceModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDeviceModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens below and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_device_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDeviceModelBinding bind(@NonNull View rootView) {
    // Any missing child breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivDeviceIcon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      // id now holds R.id.tvDeviceModelName, so if this lookup fails, the message names it rather
      // than ivDeviceIcon.
      id = R.id.tvDeviceModelName;
      TextView tvDeviceModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModelName == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type fails with ClassCastException.
      return new ItemSelectDeviceModelBinding((LinearLayout) rootView, ivDeviceIcon,
          tvDeviceModelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
