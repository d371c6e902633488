/*
 * Binds the fragment_roomtag_room_managent layout, a LinearLayout root holding a
 * SwipeMenuRecyclerView and a toolbar. Both inflate overloads build the tree from the resource and
 * pass it to bind, which resolves the two children by id. The instance is built only when both are
 * found; otherwise bind throws, naming the first missing id.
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
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomtagRoomManagentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeMenuRecyclerView mRcvRoomSetting;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private FragmentRoomtagRoomManagentBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeMenuRecyclerView mRcvRoomSetting, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.mRcvRoomSetting = mRcvRoomSetting;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomtagRoomManagentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomtagRoomManagentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params, and attachment happens solely through
    // addView below.
    View root = inflater.inflate(R.layout.fragment_roomtag_room_managent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomtagRoomManagentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // mRcvRoomSetting is looked up before toolbar, so when both are missing the message names
      // mRcvRoomSetting.
      id = R.id.mRcvRoomSetting;
      // The cast throws ClassCastException if the view carrying this id is not a
      // SwipeMenuRecyclerView, so the layout and this type must agree.
      SwipeMenuRecyclerView mRcvRoomSetting = (SwipeMenuRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mRcvRoomSetting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views; the root must be a LinearLayout or
      // the cast fails.
      return new FragmentRoomtagRoomManagentBinding((LinearLayout) rootView, mRcvRoomSetting,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
