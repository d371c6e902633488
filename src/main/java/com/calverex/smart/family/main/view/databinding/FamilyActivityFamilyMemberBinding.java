/*
 * Binds the family-member layout to two typed fields, an action bar area and a member-setting
 * list, inside a LinearLayout root. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds both children, then constructs the instance; a missing child ends in an
 * exception that names its id.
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

public final class FamilyActivityFamilyMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * A plain androidx RecyclerView, unlike the swipe-menu lists bound elsewhere, so any
   * RecyclerView subclass under rv_member_setting passes the cast.
   */
  @NonNull
  public final RecyclerView rvMemberSetting;

  private FamilyActivityFamilyMemberBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rvMemberSetting) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvMemberSetting = rvMemberSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attach is false; passing true for
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_family_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // action_bar_layout is checked first, so it is reported if both views are absent.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_member_setting;
      RecyclerView rvMemberSetting = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMemberSetting == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast and for getRoot's return type.
      return new FamilyActivityFamilyMemberBinding((LinearLayout) rootView, actionBarLayout,
          rvMemberSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
