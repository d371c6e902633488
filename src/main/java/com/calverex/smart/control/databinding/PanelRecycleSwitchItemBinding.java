/*
 * Wraps the panel_recycle_switch_item layout so callers reach its icon and three text views as
 * typed fields instead of repeated id lookups. Both inflate overloads build the view tree and pass
 * it to bind. bind looks up each required child by id and builds the holder only when every one is
 * found; otherwise it throws, naming the first id that was missing. The root must be a
 * RelativeLayout, and it is exposed both through getRoot and as rlPanelDeviceSwitch.
 */
package com.calverex.smart.control.databinding;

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
import com.calverex.smart.control.R;

public final class PanelRecycleSwitchItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final RelativeLayout rlPanelDeviceSwitch;

  @NonNull
  public final TextView tvPanelDeviceName;

  @NonNull
  public final TextView tvPanelSwitchName;

  @NonNull
  public final TextView tvPanelSwitchName1;

  private PanelRecycleSwitchItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivIcon, @NonNull RelativeLayout rlPanelDeviceSwitch,
      @NonNull TextView tvPanelDeviceName, @NonNull TextView tvPanelSwitchName,
      @NonNull TextView tvPanelSwitchName1) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlPanelDeviceSwitch = rlPanelDeviceSwitch;
    this.tvPanelDeviceName = tvPanelDeviceName;
    this.tvPanelSwitchName = tvPanelSwitchName;
    this.tvPanelSwitchName1 = tvPanelSwitchName1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelRecycleSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelRecycleSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is left
    // to the check below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.panel_recycle_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelRecycleSwitchItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that was
    // just tried. For example, a missing tv_panel_switch_name leaves id at
    // R.id.tv_panel_switch_name, and the message below ends with that id's full resource name.
    missingId: {
      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // No lookup is needed here. The cast throws ClassCastException if the root of the layout is
      // not a RelativeLayout.
      RelativeLayout rlPanelDeviceSwitch = (RelativeLayout) rootView;

      id = R.id.tv_panel_device_name;
      TextView tvPanelDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPanelDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_panel_switch_name;
      TextView tvPanelSwitchName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPanelSwitchName == null) {
        break missingId;
      }

      id = R.id.tv_panel_switch_name1;
      TextView tvPanelSwitchName1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPanelSwitchName1 == null) {
        break missingId;
      }

      return new PanelRecycleSwitchItemBinding((RelativeLayout) rootView, ivIcon,
          rlPanelDeviceSwitch, tvPanelDeviceName, tvPanelSwitchName, tvPanelSwitchName1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
