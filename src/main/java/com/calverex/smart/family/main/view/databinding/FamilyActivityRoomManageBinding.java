/*
 * Holds the view tree of layout family_activity_room_manage: a LinearLayout root with an action
 * bar view, a SwipeMenuRecyclerView and a TextView. inflate builds the tree detached, adds it to a
 * parent on request and hands the root to bind. bind looks up the three children in order and
 * throws on the first one that is absent.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityRoomManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final SwipeMenuRecyclerView srvRoomList;

  @NonNull
  public final TextView tvAddRoom;

  /**
   * Reached only from bind, once all three lookups have succeeded.
   */
  private FamilyActivityRoomManageBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull SwipeMenuRecyclerView srvRoomList,
      @NonNull TextView tvAddRoom) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.srvRoomList = srvRoomList;
    this.tvAddRoom = tvAddRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater make layout params for that parent while
    // still returning the root itself, which is the view bind needs.
    View root = inflater.inflate(R.layout.family_activity_room_manage, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityRoomManageBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.srv_room_list;
      SwipeMenuRecyclerView srvRoomList = (SwipeMenuRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (srvRoomList == null) {
        break missingId;
      }

      id = R.id.tv_add_room;
      TextView tvAddRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddRoom == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FamilyActivityRoomManageBinding((LinearLayout) rootView, actionBarLayout,
          srvRoomList, tvAddRoom);
    }
    // For example, if tv_add_room is the view missing, id equals R.id.tv_add_room and the message
    // names it in package:id/tv_add_room form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
