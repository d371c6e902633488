/*
 * Binds the bluemesh_recycle_item_add_group_fail layout, a LinearLayout root holding an ImageView,
 * a SimpleDraweeView and two TextViews. inflate creates the tree, optionally adds it to a parent,
 * and passes the root to bind. bind checks each child in turn and either returns a holder with all
 * four set or throws a NullPointerException naming the first missing ID. The iv_device_icon and
 * tv_device IDs also appear in the group device row binding, but each lookup searches only under
 * the root it is given.
 */
package com.calverex.smart.group.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.group.R;

public final class BluemeshRecycleItemAddGroupFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain ImageView, unlike ivDeviceIcon, so any ImageView subclass under img_alarm_icon satisfies
   * the lookup.
   */
  @NonNull
  public final ImageView imgAlarmIcon;

  @NonNull
  public final SimpleDraweeView ivDeviceIcon;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvTip;

  private BluemeshRecycleItemAddGroupFailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAlarmIcon, @NonNull SimpleDraweeView ivDeviceIcon,
      @NonNull TextView tvDevice, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.imgAlarmIcon = imgAlarmIcon;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDevice = tvDevice;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshRecycleItemAddGroupFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshRecycleItemAddGroupFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false. When attachToParent is true, the parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.bluemesh_recycle_item_add_group_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshRecycleItemAddGroupFailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.img_alarm_icon;
      ImageView imgAlarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAlarmIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      SimpleDraweeView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new BluemeshRecycleItemAddGroupFailBinding((LinearLayout) rootView, imgAlarmIcon,
          ivDeviceIcon, tvDevice, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
