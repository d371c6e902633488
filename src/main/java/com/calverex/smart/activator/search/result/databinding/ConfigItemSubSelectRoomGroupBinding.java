/*
 * Binds config_item_sub_select_room_group, a ConstraintLayout root with a title TextView and a
 * nested RecyclerView, rcv_rooms. inflate builds the tree, optionally adds it to the parent and
 * hands it to bind. bind checks for rcv_rooms and then tvTagTitle before creating the holder.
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

public final class ConfigItemSubSelectRoomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nested list is exposed as it is. This holder attaches no adapter, so what the list shows
   * depends on the caller configuring it.
   */
  @NonNull
  public final RecyclerView rcvRooms;

  @NonNull
  public final TextView tvTagTitle;

  private ConfigItemSubSelectRoomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvRooms, @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.rcvRooms = rcvRooms;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigItemSubSelectRoomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into layout params. The
    // three-argument form with the target container gives the root params that match that
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigItemSubSelectRoomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.config_item_sub_select_room_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigItemSubSelectRoomGroupBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.rcv_rooms;
      RecyclerView rcvRooms = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvRooms == null) {
        break missingId;
      }

      id = R.id.tvTagTitle;
      TextView tvTagTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      return new ConfigItemSubSelectRoomGroupBinding((ConstraintLayout) rootView, rcvRooms,
          tvTagTitle);
    }
    // This is reached only after a break. id then holds rcv_rooms or tvTagTitle, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
