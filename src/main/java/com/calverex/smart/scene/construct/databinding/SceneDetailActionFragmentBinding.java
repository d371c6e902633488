/*
 * Binds the detail action fragment layout: a ConstraintLayout root holding an add icon, a
 * SwipeMenuRecyclerView list, title, empty and update-tip texts, and a divider. inflate builds
 * R.layout.scene_detail_action_fragment and passes the root to bind. bind finds the six children
 * by id in a fixed order and keeps them in final fields. bind either returns a binding with every
 * field set or throws a NullPointerException naming the first id it could not find.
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

public final class SceneDetailActionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconView ivActionAdd;

  @NonNull
  public final SwipeMenuRecyclerView rvSceneDetailAction;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvEmptyAction;

  @NonNull
  public final TextView tvUpdateTips;

  /**
   * Typed as plain View, so callers get no narrower type and bind does no cast for it.
   */
  @NonNull
  public final View viewDivider;

  private SceneDetailActionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView ivActionAdd, @NonNull SwipeMenuRecyclerView rvSceneDetailAction,
      @NonNull TextView tvActionTitle, @NonNull TextView tvEmptyAction,
      @NonNull TextView tvUpdateTips, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivActionAdd = ivActionAdd;
    this.rvSceneDetailAction = rvSceneDetailAction;
    this.tvActionTitle = tvActionTitle;
    this.tvEmptyAction = tvEmptyAction;
    this.tvUpdateTips = tvUpdateTips;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDetailActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that the inflater never attaches; the explicit addView below
    // does it when requested.
    View root = inflater.inflate(R.layout.scene_detail_action_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailActionFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_action_add;
      IconView ivActionAdd = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (ivActionAdd == null) {
        break missingId;
      }

      id = R.id.rv_scene_detail_action;
      // The cast assumes the layout declares this id as a SwipeMenuRecyclerView; another view type
      // there throws ClassCastException rather than the missing-view error.
      SwipeMenuRecyclerView rvSceneDetailAction = (SwipeMenuRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSceneDetailAction == null) {
        break missingId;
      }

      id = R.id.tv_action_title;
      TextView tvActionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_action;
      TextView tvEmptyAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAction == null) {
        break missingId;
      }

      id = R.id.tv_update_tips;
      TextView tvUpdateTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTips == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // No cast is needed here, so any view type with this id is accepted.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new SceneDetailActionFragmentBinding((ConstraintLayout) rootView, ivActionAdd,
          rvSceneDetailAction, tvActionTitle, tvEmptyAction, tvUpdateTips, viewDivider);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
