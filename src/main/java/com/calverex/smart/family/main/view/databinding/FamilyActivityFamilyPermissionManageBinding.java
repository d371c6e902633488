/*
 * Binds the family-permission layout to typed fields: an action bar area, a nested empty-state
 * layout and a permission list, inside a ConstraintLayout root. bind finds each child and wraps
 * the empty-state view in its own FamilyPmsEmptyLayoutBinding before building this binding. Unlike
 * the other bindings here, its ids are camelCase: actionBarLayout, layoutEmpty and
 * rcvFamilyPmsList.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityFamilyPermissionManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * A nested binding rather than a View, built from the view found under layoutEmpty; the views
   * inside the empty state are reached through it.
   */
  @NonNull
  public final FamilyPmsEmptyLayoutBinding layoutEmpty;

  @NonNull
  public final RecyclerView rcvFamilyPmsList;

  private FamilyActivityFamilyPermissionManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull FamilyPmsEmptyLayoutBinding layoutEmpty,
      @NonNull RecyclerView rcvFamilyPmsList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.layoutEmpty = layoutEmpty;
    this.rcvFamilyPmsList = rcvFamilyPmsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned view is the layout root; passing true for attachToParent
    // later requires a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_family_permission_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This layout uses a camelCase id, so R.id.actionBarLayout is a different resource from the
      // action_bar_layout used by the other layouts.
      id = R.id.actionBarLayout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind runs before the list lookup. Any exception it throws leaves this method
      // before rcvFamilyPmsList is checked, so a problem in the empty state is reported ahead of a
      // missing list.
      FamilyPmsEmptyLayoutBinding binding_layoutEmpty = FamilyPmsEmptyLayoutBinding.bind(layoutEmpty);

      id = R.id.rcvFamilyPmsList;
      RecyclerView rcvFamilyPmsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvFamilyPmsList == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, which matches getRoot's return type.
      return new FamilyActivityFamilyPermissionManageBinding((ConstraintLayout) rootView,
          actionBarLayout, binding_layoutEmpty, rcvFamilyPmsList);
    }
    // id still holds the last id assigned, so the message names the view whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
