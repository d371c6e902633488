/*
 * Binds the effect scope fragment layout: a toolbar, a scroll view, a swipeable list of device
 * status conditions, an add icon, a cell and several text labels, all under a ConstraintLayout
 * root. inflate builds the layout and passes the root to bind. bind checks the required children
 * in a fixed order and throws on the first one missing, so every field of a returned binding is
 * non-null. getRoot and clContent refer to the same root object.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.uispecs.component.IconView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ConstructEffectScopeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellValidTimeIn;

  /**
   * Holds the root view itself rather than a child, so it is always the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final IconView ivStatusConditionAdd;

  @NonNull
  public final NestedScrollView nsvEffectScope;

  /**
   * Typed as SwipeMenuRecyclerView, so the view at rv_dev_status_conditions must be that class for
   * the assignment to succeed.
   */
  @NonNull
  public final SwipeMenuRecyclerView rvDevStatusConditions;

  @NonNull
  public final ConstraintLayout sceneStatusCond;

  /**
   * Kept as a plain View because only its identity is needed, not any subclass behavior.
   */
  @NonNull
  public final View statusCondViewDivider;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvEffectScopeDesc;

  @NonNull
  public final TextView tvEffectState;

  @NonNull
  public final TextView tvSceneSatisfyType;

  @NonNull
  public final TextView tvUpdateTips;

  /**
   * Takes the root and clContent as separate arguments even though bind passes the same object for
   * both.
   */
  private ConstructEffectScopeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellValidTimeIn, @NonNull ConstraintLayout clContent,
      @NonNull IconView ivStatusConditionAdd, @NonNull NestedScrollView nsvEffectScope,
      @NonNull SwipeMenuRecyclerView rvDevStatusConditions,
      @NonNull ConstraintLayout sceneStatusCond, @NonNull View statusCondViewDivider,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvEffectScopeDesc,
      @NonNull TextView tvEffectState, @NonNull TextView tvSceneSatisfyType,
      @NonNull TextView tvUpdateTips) {
    this.rootView = rootView;
    this.cellValidTimeIn = cellValidTimeIn;
    this.clContent = clContent;
    this.ivStatusConditionAdd = ivStatusConditionAdd;
    this.nsvEffectScope = nsvEffectScope;
    this.rvDevStatusConditions = rvDevStatusConditions;
    this.sceneStatusCond = sceneStatusCond;
    this.statusCondViewDivider = statusCondViewDivider;
    this.toolbar = toolbar;
    this.tvEffectScopeDesc = tvEffectScopeDesc;
    this.tvEffectState = tvEffectState;
    this.tvSceneSatisfyType = tvSceneSatisfyType;
    this.tvUpdateTips = tvUpdateTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructEffectScopeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructEffectScopeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. parent only supplies the layout parameters, and
    // addView below attaches the root when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.construct_effect_scope_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructEffectScopeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups, from the cell through tv_update_tips, follow the order of the fields. id is
    // rewritten before each one, so a break leaves it on the first view not found.
    missingId: {
      id = R.id.cell_valid_time_in;
      ThingCommonCell cellValidTimeIn = ViewBindings.findChildViewById(rootView, id);
      if (cellValidTimeIn == null) {
        break missingId;
      }

      // clContent is taken as the root itself with no lookup, so it never triggers a break. A root
      // that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // lookups run.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.iv_status_condition_add;
      IconView ivStatusConditionAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusConditionAdd == null) {
        break missingId;
      }

      id = R.id.nsv_effect_scope;
      NestedScrollView nsvEffectScope = ViewBindings.findChildViewById(rootView, id);
      if (nsvEffectScope == null) {
        break missingId;
      }

      id = R.id.rv_dev_status_conditions;
      // A view that is present but of another class is not reported as missing; the failure shows
      // up as a type error at this assignment instead.
      SwipeMenuRecyclerView rvDevStatusConditions = ViewBindings.findChildViewById(rootView, id);
      if (rvDevStatusConditions == null) {
        break missingId;
      }

      id = R.id.scene_status_cond;
      ConstraintLayout sceneStatusCond = ViewBindings.findChildViewById(rootView, id);
      if (sceneStatusCond == null) {
        break missingId;
      }

      id = R.id.status_cond_view_divider;
      View statusCondViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (statusCondViewDivider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_effect_scope_desc;
      TextView tvEffectScopeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectScopeDesc == null) {
        break missingId;
      }

      id = R.id.tv_effect_state;
      TextView tvEffectState = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectState == null) {
        break missingId;
      }

      id = R.id.tv_scene_satisfy_type;
      TextView tvSceneSatisfyType = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneSatisfyType == null) {
        break missingId;
      }

      id = R.id.tv_update_tips;
      TextView tvUpdateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTips == null) {
        break missingId;
      }

      // The root is cast again here and passed alongside clContent, so the binding holds two
      // references to one view.
      return new ConstructEffectScopeFragmentBinding((ConstraintLayout) rootView,
          cellValidTimeIn, clContent, ivStatusConditionAdd, nsvEffectScope, rvDevStatusConditions,
          sceneStatusCond, statusCondViewDivider, toolbar, tvEffectScopeDesc, tvEffectState,
          tvSceneSatisfyType, tvUpdateTips);
    }
    // The message names one id, the first missing in checking order. For example, if both toolbar
    // and tv_update_tips are absent, only toolbar is reported, because the block stops at that
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
