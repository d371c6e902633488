/*
 * Binds a layout rooted in a RelativeLayout to two image views and two text views, one of them
 * found by id tv_5g_tag. The one-argument inflate passes no parent, while the three-argument form
 * lets a caller supply one for layout params. Both feed bind, which requires all four children and
 * otherwise throws a NullPointerException naming the first absent id.
 */
package com.calverex.smart.activator.input.wifi.databinding;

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

import com.calverex.smart.activator.input.wifi.R;

public final class ActivatorRecycleWifiListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconLock;

  @NonNull
  public final ImageView iconWifi;

  @NonNull
  public final TextView tv5gTag;

  @NonNull
  public final TextView tvWifiName;

  private ActivatorRecycleWifiListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconLock, @NonNull ImageView iconWifi, @NonNull TextView tv5gTag,
      @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.iconLock = iconLock;
    this.iconWifi = iconWifi;
    this.tv5gTag = tv5gTag;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorRecycleWifiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorRecycleWifiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root comes back detached, sized by the parent's layout params
    // if one was given, and can be added to a container later.
    View root = inflater.inflate(R.layout.activator_recycle_wifi_list_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since addView is called on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorRecycleWifiListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are tried in the order iconLock, iconWifi, tv_5g_tag, tvWifiName; if both icons are
    // missing, only iconLock is reported.
    missingId: {
      id = R.id.iconLock;
      ImageView iconLock = ViewBindings.findChildViewById(rootView, id);
      if (iconLock == null) {
        break missingId;
      }

      id = R.id.iconWifi;
      ImageView iconWifi = ViewBindings.findChildViewById(rootView, id);
      if (iconWifi == null) {
        break missingId;
      }

      id = R.id.tv_5g_tag;
      TextView tv5gTag = ViewBindings.findChildViewById(rootView, id);
      if (tv5gTag == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException after all
      // four children were found.
      return new ActivatorRecycleWifiListItemBinding((RelativeLayout) rootView, iconLock, iconWifi,
          tv5gTag, tvWifiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
