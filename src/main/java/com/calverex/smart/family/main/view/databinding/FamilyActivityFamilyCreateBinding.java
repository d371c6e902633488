/*
 * Binds the family-create layout to two typed fields: an action bar area and a swipe-menu list of
 * rooms, inside a LinearLayout root. Both inflate overloads inflate the layout and delegate to
 * bind. bind requires both children and throws, naming the first absent id, before any instance is
 * built.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityFamilyCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View, so the action bar area may be any view class without failing a cast.
   */
  @NonNull
  public final View actionBarLayout;

  /**
   * Cast in bind to SwipeMenuRecyclerView from the uispecs package; a plain RecyclerView under
   * rv_room_list would throw ClassCastException there.
   */
  @NonNull
  public final SwipeMenuRecyclerView rvRoomList;

  private FamilyActivityFamilyCreateBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull SwipeMenuRecyclerView rvRoomList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvRoomList = rvRoomList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Otherwise the parent only supplies layout params
   * for the root, which stays detached.
   */
  @NonNull
  public static FamilyActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_activity_family_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If both views are missing, action_bar_layout is the one reported, because it is looked up
    // first.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      SwipeMenuRecyclerView rvRoomList = (SwipeMenuRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      // Reached only when both lookups return views; the cast requires a LinearLayout at the
      // layout's top.
      return new FamilyActivityFamilyCreateBinding((LinearLayout) rootView, actionBarLayout,
          rvRoomList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
