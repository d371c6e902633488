/*
 * Binds the permission-setting screen layout to typed fields. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind finds the two required children by id and
 * throws as soon as one is absent. Callers use getRoot as the content view and the public fields
 * to reach the action bar and the list.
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

public final class FamilyActivityFamilyPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so bind does no cast here and any view type carrying this id is
   * accepted.
   */
  @NonNull
  public final View actionBarLayout;

  /**
   * Cast in bind, so the layout must give this id a RecyclerView or a subclass; any other type
   * throws ClassCastException instead of returning a binding.
   */
  @NonNull
  public final RecyclerView rcvPmsSet;

  private FamilyActivityFamilyPermissionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rcvPmsSet) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rcvPmsSet = rcvPmsSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater give the root layout params
    // that suit that parent. The actual attach happens only below, on request, and a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.family_activity_family_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionSettingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Lookups run in field order, so the error names the first id not found rather than every
    // missing one.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rcvPmsSet;
      RecyclerView rcvPmsSet = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvPmsSet == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type fails this cast.
      return new FamilyActivityFamilyPermissionSettingBinding((ConstraintLayout) rootView,
          actionBarLayout, rcvPmsSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
