/*
 * Binds activity_sub_devices_select_room, a ConstraintLayout root holding a done button, a
 * RecyclerView of room groups, a toolbar and a description TextView. Both inflate overloads build
 * the tree and pass it to bind. bind looks up the four children in a fixed order (btnDone,
 * rcv_room_groups, toolbar, tv_select_room_desc) and builds the holder only when all are present.
 * The first failed lookup stops binding and names that id in a NullPointerException.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivitySubDevicesSelectRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonButton btnDone;

  /**
   * This holder sets no adapter or layout manager on the list; that is left to callers.
   */
  @NonNull
  public final RecyclerView rcvRoomGroups;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvSelectRoomDesc;

  private ActivitySubDevicesSelectRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonButton btnDone, @NonNull RecyclerView rcvRoomGroups,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvSelectRoomDesc) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.rcvRoomGroups = rcvRoomGroups;
    this.toolbar = toolbar;
    this.tvSelectRoomDesc = tvSelectRoomDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubDevicesSelectRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubDevicesSelectRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to derive the root's layout params. The add happens below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sub_devices_select_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubDevicesSelectRoomBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // For example, if the toolbar id were missing, id would hold R.id.toolbar at the break. The
    // message would carry that resource name even though btnDone and rcv_room_groups had been
    // found.
    missingId: {
      id = R.id.btnDone;
      // The casts to the widget classes fail with a ClassCastException if the layout declares a
      // different view type under the id.
      ThingCommonButton btnDone = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.rcv_room_groups;
      RecyclerView rcvRoomGroups = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvRoomGroups == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_select_room_desc;
      TextView tvSelectRoomDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRoomDesc == null) {
        break missingId;
      }

      return new ActivitySubDevicesSelectRoomBinding((ConstraintLayout) rootView, btnDone,
          rcvRoomGroups, toolbar, tvSelectRoomDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
