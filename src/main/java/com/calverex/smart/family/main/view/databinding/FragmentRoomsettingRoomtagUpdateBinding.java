/*
 * Binds the fragment_roomsetting_roomtag_update layout, whose LinearLayout root holds a
 * RecyclerView and a toolbar. inflate produces the tree from the resource and hands it to bind,
 * which looks up both children by id. The instance is constructed only when both are present;
 * otherwise a NullPointerException names the missing one.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomsettingRoomtagUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private FragmentRoomsettingRoomtagUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleview, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.recycleview = recycleview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomsettingRoomtagUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomsettingRoomtagUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, even when a parent is supplied;
    // attachToParent alone decides whether addView runs.
    View root = inflater.inflate(R.layout.fragment_roomsetting_roomtag_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomsettingRoomtagUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // recycleview is checked first, so if both views are absent the message names recycleview
      // and not toolbar.
      id = R.id.recycleview;
      RecyclerView recycleview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reaching this line means both lookups succeeded; the only remaining failure is a
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentRoomsettingRoomtagUpdateBinding((LinearLayout) rootView, recycleview,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
