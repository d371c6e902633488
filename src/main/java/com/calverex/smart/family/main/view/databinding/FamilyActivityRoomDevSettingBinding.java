/*
 * Wraps the view tree of layout family_activity_room_dev_setting in one holder whose fields point
 * at its LinearLayout root and five required children. Both inflate overloads build the tree
 * detached, add it to a parent only on request, and then pass the root to bind. bind can also be
 * called directly on a tree inflated elsewhere. Either way it resolves every child by ID and
 * throws if any is absent, so a returned instance never holds a null view.
 */
package com.calverex.smart.family.main.view.databinding;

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

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityRoomDevSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final ImageView imvEmpty;

  @NonNull
  public final TextView noResultTip;

  @NonNull
  public final SwipeMenuRecyclerView rcvRoomSetting;

  @NonNull
  public final RelativeLayout rlEmptyView;

  /**
   * Private, so instances come only from bind after each child lookup has returned non-null.
   */
  private FamilyActivityRoomDevSettingBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull ImageView imvEmpty, @NonNull TextView noResultTip,
      @NonNull SwipeMenuRecyclerView rcvRoomSetting, @NonNull RelativeLayout rlEmptyView) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.imvEmpty = imvEmpty;
    this.noResultTip = noResultTip;
    this.rcvRoomSetting = rcvRoomSetting;
    this.rlEmptyView = rlEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityRoomDevSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, none is used to build the root's layout params, and the root is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityRoomDevSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params. attachToRoot stays
    // false because with true inflate would return the parent, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.family_activity_room_dev_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws here, before
      // binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityRoomDevSettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.imvEmpty;
      ImageView imvEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvEmpty == null) {
        break missingId;
      }

      id = R.id.noResultTip;
      TextView noResultTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultTip == null) {
        break missingId;
      }

      id = R.id.rcv_room_setting;
      SwipeMenuRecyclerView rcvRoomSetting = (SwipeMenuRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvRoomSetting == null) {
        break missingId;
      }

      id = R.id.rlEmptyView;
      RelativeLayout rlEmptyView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FamilyActivityRoomDevSettingBinding((LinearLayout) rootView, actionBarLayout,
          imvEmpty, noResultTip, rcvRoomSetting, rlEmptyView);
    }
    // id still holds the first ID whose lookup failed. For example, if noResultTip is absent, the
    // message ends in that resource's package:id/noResultTip name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
