/*
 * Binds the detail_item_device_info layout: a RelativeLayout root holding two TextViews, an
 * ImageView and two LinearLayouts. bind uses the root itself as flItem, then finds the five
 * children by ID in a fixed order and passes them, with the root, to the private constructor. Any
 * missing child stops bind with a NullPointerException naming that ID.
 */
package com.calverex.smart.device_detail.databinding;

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

import com.calverex.smart.device_detail.R;

public final class DetailItemDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, set from the cast at the top of bind.
   */
  @NonNull
  public final RelativeLayout flItem;

  /**
   * Typed as TextView; findChildViewById returns whatever view is found, so a view of another
   * class at iv_more fails with ClassCastException when it is assigned.
   */
  @NonNull
  public final TextView ivMore;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout menuListLayout;

  @NonNull
  public final TextView menuListTitle;

  private DetailItemDeviceInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItem, @NonNull TextView ivMore, @NonNull ImageView ivRedDot,
      @NonNull LinearLayout llTitle, @NonNull LinearLayout menuListLayout,
      @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivMore = ivMore;
    this.ivRedDot = ivRedDot;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListTitle = menuListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemDeviceInfoBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a wrong root type is reported ahead of any missing
    // child.
    RelativeLayout flItem = (RelativeLayout) rootView;

    // Look up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Example: with all five children present, control reaches the return; if only iv_red_dot is
    // missing, id stops at R.id.iv_red_dot, and ll_title, menu_list_layout and menu_list_title are
    // never searched.
    missingId: {
      id = R.id.iv_more;
      TextView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      LinearLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      return new DetailItemDeviceInfoBinding((RelativeLayout) rootView, flItem, ivMore, ivRedDot,
          llTitle, menuListLayout, menuListTitle);
    }
    // The resource name includes the package, type and entry, so the example above produces a
    // message ending with "id/iv_red_dot".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
