/*
 * Gives typed access to the seven required children of the panel_list_group_device_item layout
 * under a RelativeLayout root: a Fresco SimpleDraweeView, an ImageView, a nested RelativeLayout
 * and four TextViews. The inflate overloads build the layout and call bind. bind looks up each
 * child by id in a fixed order and constructs the binding only when all seven are present;
 * otherwise it throws, naming the first one missing.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.group.R;

public final class PanelListGroupDeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivDeviceIcon;

  @NonNull
  public final ImageView ivDeviceListDot;

  /**
   * A RelativeLayout found below the root, distinct from rootView.
   */
  @NonNull
  public final RelativeLayout rlDevs;

  @NonNull
  public final TextView tvDevsName;

  @NonNull
  public final TextView tvDevsNameBak;

  @NonNull
  public final TextView tvDevsRoom;

  @NonNull
  public final TextView tvOffline;

  /**
   * Private, and only bind calls it, after all seven lookups have returned non-null, so every
   * field is non-null.
   */
  private PanelListGroupDeviceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivDeviceIcon, @NonNull ImageView ivDeviceListDot,
      @NonNull RelativeLayout rlDevs, @NonNull TextView tvDevsName,
      @NonNull TextView tvDevsNameBak, @NonNull TextView tvDevsRoom, @NonNull TextView tvOffline) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivDeviceListDot = ivDeviceListDot;
    this.rlDevs = rlDevs;
    this.tvDevsName = tvDevsName;
    this.tvDevsNameBak = tvDevsNameBak;
    this.tvDevsRoom = tvDevsRoom;
    this.tvOffline = tvOffline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelListGroupDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither given
    // container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelListGroupDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the layout root is what gets bound. The manual addView then
    // attaches it, and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.panel_list_group_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelListGroupDeviceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup makes the error precise. If iv_device_icon is found and
      // iv_device_list_dot is not, the break leaves id on iv_device_list_dot and the five later
      // lookups never run.
      id = R.id.iv_device_icon;
      SimpleDraweeView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_list_dot;
      ImageView ivDeviceListDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListDot == null) {
        break missingId;
      }

      id = R.id.rl_devs;
      RelativeLayout rlDevs = ViewBindings.findChildViewById(rootView, id);
      if (rlDevs == null) {
        break missingId;
      }

      id = R.id.tv_devs_name;
      TextView tvDevsName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevsName == null) {
        break missingId;
      }

      id = R.id.tv_devs_name_bak;
      TextView tvDevsNameBak = ViewBindings.findChildViewById(rootView, id);
      if (tvDevsNameBak == null) {
        break missingId;
      }

      id = R.id.tv_devs_room;
      TextView tvDevsRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvDevsRoom == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      return new PanelListGroupDeviceItemBinding((RelativeLayout) rootView, ivDeviceIcon,
          ivDeviceListDot, rlDevs, tvDevsName, tvDevsNameBak, tvDevsRoom, tvOffline);
    }
    // getResourceName turns the int id into a readable name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
