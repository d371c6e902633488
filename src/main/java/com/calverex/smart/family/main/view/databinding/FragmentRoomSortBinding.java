/*
 * Binds the fragment_room_sort layout to typed fields: inflate turns the layout resource into a
 * view tree, and bind finds the list, the empty view and the toolbar beneath its RelativeLayout
 * root. The private constructor only stores what bind found, and both inflate overloads end in
 * bind, so an instance exists only when all three views were found.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomSortBinding implements ViewBinding {
  /**
   * Root of the tree that bind received; getRoot hands back this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView mRvcList;

  @NonNull
  public final RelativeLayout rlEmptyView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private FragmentRoomSortBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView mRvcList,
      @NonNull RelativeLayout rlEmptyView, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.mRvcList = mRvcList;
    this.rlEmptyView = rlEmptyView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so parent only supplies layout
    // params; if attachToParent is true while parent is null, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_room_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomSortBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this block with id still naming the view being sought; for
    // example, if mRvcList is found but rlEmptyView is not, id holds R.id.rlEmptyView and the
    // exception names that resource.
    missingId: {
      id = R.id.mRvcList;
      RecyclerView mRvcList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mRvcList == null) {
        break missingId;
      }

      id = R.id.rlEmptyView;
      RelativeLayout rlEmptyView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when all
      // three child views were found.
      return new FragmentRoomSortBinding((RelativeLayout) rootView, mRvcList, rlEmptyView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
