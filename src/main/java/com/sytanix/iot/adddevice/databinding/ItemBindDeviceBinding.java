/*
 * Binds item_bind_device. inflate builds the tree, and bind gathers an ImageView, a LinearLayout
 * and four TextViews from under the root, then exposes the root again as rlItem. Lookups go in
 * field order, and the first missing view aborts with a NullPointerException naming it. The
 * three-argument inflate uses the parent only for layout params and attaches only when asked. The
 * result is a holder of final references tied to one inflated item tree.
 */
package com.sytanix.iot.adddevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.iot.adddevice.R;

public final class ItemBindDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final LinearLayout llRight;

  /**
   * Alias of rootView; it is never searched for, so its presence can never trigger the
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvProgress;

  /**
   * Looked up last, so a missing tvStatus is reported only when every earlier child was found.
   */
  @NonNull
  public final TextView tvStatus;

  private ItemBindDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDeviceIcon,
      @NonNull LinearLayout llRight, @NonNull RelativeLayout rlItem,
      @NonNull TextView tvDeviceName, @NonNull TextView tvModify, @NonNull TextView tvProgress,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.llRight = llRight;
    this.rlItem = rlItem;
    this.tvDeviceName = tvDeviceName;
    this.tvModify = tvModify;
    this.tvProgress = tvProgress;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and the flag below decides instead; true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBindDeviceBinding bind(@NonNull View rootView) {
    // Any missing child breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivDeviceIcon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      // Taken by cast, not lookup, because findChildViewById skips the root itself; a root that is
      // not a RelativeLayout fails here with ClassCastException before the remaining lookups run.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvModify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as rlItem.
      return new ItemBindDeviceBinding((RelativeLayout) rootView, ivDeviceIcon, llRight, rlItem,
          tvDeviceName, tvModify, tvProgress, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
