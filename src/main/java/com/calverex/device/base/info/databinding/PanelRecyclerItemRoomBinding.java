/*
 * Binds the panel_recycler_item_room layout: a RelativeLayout root with the iv_room_icon ImageView
 * and the tv_room_name TextView. inflate builds the tree and passes it to bind, which looks the
 * two ids up in that order, builds the instance when both exist, and otherwise throws naming the
 * first missing one.
 */
package com.calverex.device.base.info.databinding;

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

import com.calverex.device.base.info.R;

public final class PanelRecyclerItemRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRoomIcon;

  @NonNull
  public final TextView tvRoomName;

  private PanelRecyclerItemRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRoomIcon, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.ivRoomIcon = ivRoomIcon;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returned with its concrete RelativeLayout type, so callers need no cast to use
    // RelativeLayout methods.
    return rootView;
  }

  @NonNull
  public static PanelRecyclerItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelRecyclerItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when present, only supplies layout params; addView below does any attaching and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.panel_recycler_item_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelRecyclerItemRoomBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.iv_room_icon;
      ImageView ivRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomIcon == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // Both lookups succeeded, so neither field is null; the cast needs a RelativeLayout root.
      return new PanelRecyclerItemRoomBinding((RelativeLayout) rootView, ivRoomIcon, tvRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
