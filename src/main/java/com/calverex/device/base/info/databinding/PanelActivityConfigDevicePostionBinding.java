/*
 * Binds the panel_activity_config_device_postion layout, whose RelativeLayout root holds six
 * required children: action_bar_layout, the iv_lv_none_image image, the ll_no_room LinearLayout,
 * the rv_recycler_rooms RecyclerView and two TextViews. inflate builds the tree and passes it to
 * bind, which resolves the ids one after another in the order written and keeps every reference in
 * a final field. If any is absent, the search stops there and a NullPointerException names that
 * id, so renaming or removing one of these views in the layout fails at bind time rather than on
 * later use.
 */
package com.calverex.device.base.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.device.base.info.R;

public final class PanelActivityConfigDevicePostionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, unlike the other fields, so only View methods are reachable without a
   * cast.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final ImageView ivLvNoneImage;

  @NonNull
  public final LinearLayout llNoRoom;

  @NonNull
  public final RecyclerView rvRecyclerRooms;

  @NonNull
  public final TextView tvActionBarLayoutSplit;

  @NonNull
  public final TextView tvNoneContent;

  /**
   * Receives every view already checked by bind; the constructor is private, so bind is the only
   * way to get an instance.
   */
  private PanelActivityConfigDevicePostionBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull ImageView ivLvNoneImage,
      @NonNull LinearLayout llNoRoom, @NonNull RecyclerView rvRecyclerRooms,
      @NonNull TextView tvActionBarLayoutSplit, @NonNull TextView tvNoneContent) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivLvNoneImage = ivLvNoneImage;
    this.llNoRoom = llNoRoom;
    this.rvRecyclerRooms = rvRecyclerRooms;
    this.tvActionBarLayoutSplit = tvActionBarLayoutSplit;
    this.tvNoneContent = tvNoneContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelActivityConfigDevicePostionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelActivityConfigDevicePostionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params for the root here; attachment happens
    // through addView below, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.panel_activity_config_device_postion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActivityConfigDevicePostionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Six lookups share one id variable, so the exception reports only the first absent view in
    // this order, even when several are missing.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_lv_none_image;
      ImageView ivLvNoneImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLvNoneImage == null) {
        break missingId;
      }

      id = R.id.ll_no_room;
      LinearLayout llNoRoom = ViewBindings.findChildViewById(rootView, id);
      if (llNoRoom == null) {
        break missingId;
      }

      id = R.id.rv_recycler_rooms;
      RecyclerView rvRecyclerRooms = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerRooms == null) {
        break missingId;
      }

      id = R.id.tv_action_bar_layout_split;
      TextView tvActionBarLayoutSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarLayoutSplit == null) {
        break missingId;
      }

      id = R.id.tv_none_content;
      TextView tvNoneContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new PanelActivityConfigDevicePostionBinding((RelativeLayout) rootView, actionBarLayout,
          ivLvNoneImage, llNoRoom, rvRecyclerRooms, tvActionBarLayoutSplit, tvNoneContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
