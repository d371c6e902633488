/*
 * Binds the bluemesh_activity_mesh_group_list layout: inflate builds the view tree and hands its
 * root to bind, which finds five required children by ID and stores them, with the RelativeLayout
 * root, in public final fields. A layout lacking any of these IDs makes bind throw a
 * NullPointerException naming the first absent one, so the layout and this class must change
 * together.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class BluemeshActivityMeshGroupListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView lvGroupDeviceList;

  @NonNull
  public final SwipeRefreshLayout srlGroupEditContainer;

  @NonNull
  public final TextView tvGroupCreateTx;

  @NonNull
  public final View vTitleDownLine;

  private BluemeshActivityMeshGroupListBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView lvGroupDeviceList,
      @NonNull SwipeRefreshLayout srlGroupEditContainer, @NonNull TextView tvGroupCreateTx,
      @NonNull View vTitleDownLine) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.lvGroupDeviceList = lvGroupDeviceList;
    this.srlGroupEditContainer = srlGroupEditContainer;
    this.tvGroupCreateTx = tvGroupCreateTx;
    this.vTitleDownLine = vTitleDownLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshActivityMeshGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshActivityMeshGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then adds the root by hand. The parent still supplies layout
    // parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bluemesh_activity_mesh_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshActivityMeshGroupListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that returned null.
      // If several are missing, the earliest in this order is reported.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.lv_group_device_list;
      RecyclerView lvGroupDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (lvGroupDeviceList == null) {
        break missingId;
      }

      id = R.id.srl_group_edit_container;
      SwipeRefreshLayout srlGroupEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlGroupEditContainer == null) {
        break missingId;
      }

      id = R.id.tv_group_create_tx;
      TextView tvGroupCreateTx = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCreateTx == null) {
        break missingId;
      }

      id = R.id.v_title_down_line;
      View vTitleDownLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleDownLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new BluemeshActivityMeshGroupListBinding((RelativeLayout) rootView, actionBarLayout,
          lvGroupDeviceList, srlGroupEditContainer, tvGroupCreateTx, vTitleDownLine);
    }
    // getResourceName returns the package:id/entry form, so a missing lv_group_device_list yields
    // a message ending in :id/lv_group_device_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
