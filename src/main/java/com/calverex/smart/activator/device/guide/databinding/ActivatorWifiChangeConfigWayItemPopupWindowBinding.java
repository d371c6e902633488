/*
 * Binds a layout with a ConstraintLayout root that holds an ImageView, ivHook, and two TextViews,
 * tvTitle and tvDesc, and gives callers typed fields for them. inflate creates the view, attaches
 * it only when asked and passes it to bind, which also accepts a view inflated elsewhere. bind
 * requires all three children, so a constructed binding always has every field set.
 */
package com.calverex.smart.activator.device.guide.databinding;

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

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorWifiChangeConfigWayItemPopupWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHook;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ActivatorWifiChangeConfigWayItemPopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHook, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHook = ivHook;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorWifiChangeConfigWayItemPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorWifiChangeConfigWayItemPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, while false leaves attaching to the check below;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activator_wifi_change_config_way_item_popup_window,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorWifiChangeConfigWayItemPopupWindowBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order ivHook, tvDesc, tvTitle, and id always holds the ID
    // currently being searched. A layout lacking both tvDesc and tvTitle therefore fails with
    // tvDesc's resource name, because the block is left at the first miss.
    missingId: {
      id = R.id.ivHook;
      ImageView ivHook = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHook == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivatorWifiChangeConfigWayItemPopupWindowBinding((ConstraintLayout) rootView,
          ivHook, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
