/*
 * Binds the condition-list fragment layout to typed fields. inflate builds the tree from
 * scene_detail_condition_fragment, and bind looks up each required child by id before constructing
 * the binding. The root must be a ConstraintLayout, and the first absent child ends bind with a
 * NullPointerException naming it.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.uispecs.component.IconView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class SceneDetailConditionFragmentBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the inflated tree, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconView ivConditionAdd;

  @NonNull
  public final SwipeMenuRecyclerView rvSceneDetailCondition;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvConditionTip;

  @NonNull
  public final TextView tvEmptyCondition;

  @NonNull
  public final TextView tvUpdateTips;

  /**
   * Held as a plain View, so no cast is made and a view of any type with the id view_divider
   * satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private SceneDetailConditionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView ivConditionAdd, @NonNull SwipeMenuRecyclerView rvSceneDetailCondition,
      @NonNull TextView tvActionTitle, @NonNull TextView tvConditionTip,
      @NonNull TextView tvEmptyCondition, @NonNull TextView tvUpdateTips,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivConditionAdd = ivConditionAdd;
    this.rvSceneDetailCondition = rvSceneDetailCondition;
    this.tvActionTitle = tvActionTitle;
    this.tvConditionTip = tvConditionTip;
    this.tvEmptyCondition = tvEmptyCondition;
    this.tvUpdateTips = tvUpdateTips;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailConditionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDetailConditionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout's own root is what reaches bind; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.scene_detail_condition_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailConditionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order and set id before each check, so the exception after the block
    // names whichever required view was found missing first.
    missingId: {
      id = R.id.iv_condition_add;
      IconView ivConditionAdd = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (ivConditionAdd == null) {
        break missingId;
      }

      id = R.id.rv_scene_detail_condition;
      SwipeMenuRecyclerView rvSceneDetailCondition = (SwipeMenuRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSceneDetailCondition == null) {
        break missingId;
      }

      id = R.id.tv_action_title;
      TextView tvActionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tv_condition_tip;
      TextView tvConditionTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConditionTip == null) {
        break missingId;
      }

      id = R.id.tv_empty_condition;
      TextView tvEmptyCondition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyCondition == null) {
        break missingId;
      }

      id = R.id.tv_update_tips;
      TextView tvUpdateTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTips == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout, even after all children were found.
      return new SceneDetailConditionFragmentBinding((ConstraintLayout) rootView, ivConditionAdd,
          rvSceneDetailCondition, tvActionTitle, tvConditionTip, tvEmptyCondition, tvUpdateTips,
          viewDivider);
    }
    // If both tv_action_title and tv_update_tips are absent, only tv_action_title is named,
    // because its check runs first and breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
