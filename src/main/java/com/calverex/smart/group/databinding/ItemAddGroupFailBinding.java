/*
 * Gives typed access to the four required views of the item_add_group_fail layout, whose root is a
 * ConstraintLayout. The inflate overloads build the layout and pass its root to bind. bind checks
 * each child in turn and then either constructs the binding or throws, naming the first absent
 * view.
 */
package com.calverex.smart.group.databinding;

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
import com.calverex.smart.group.R;

public final class ItemAddGroupFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAlarmIcon;

  @NonNull
  public final SimpleDraweeView ivDeviceIcon;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, and bind is its only caller, passing it only non-null views.
   */
  private ItemAddGroupFailBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddGroupFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddGroupFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent only supplies layout params, and the
    // explicit addView below runs when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_group_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddGroupFailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The labeled block lets any failed lookup jump straight to the error path below, with id
      // still holding the id that was not found.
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

      return new ItemAddGroupFailBinding((ConstraintLayout) rootView, imgAlarmIcon, ivDeviceIcon,
          tvDevice, tvTip);
    }
    // getResourceName gives the full package:type/name form, so a missing tv_tip yields a message
    // ending in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
