/*
 * Binds the scene_sort_activity layout to typed final fields for its toolbar, RecyclerView, three
 * text views, a guideline and a nested ConstraintLayout. The inflate overloads build the tree and
 * route it through bind, while bind alone serves a root inflated elsewhere. Either way, the seven
 * children are looked up by id in field order, and the first missing one aborts with a
 * NullPointerException.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class SceneSortActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csytBottomOperateArea;

  /**
   * A Guideline is a zero-size helper view, but it is still bound and required, so removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final RecyclerView rvSortList;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvDeleteScene;

  @NonNull
  public final TextView tvModifyRoom;

  @NonNull
  public final TextView tvSceneEmpty;

  private SceneSortActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csytBottomOperateArea, @NonNull Guideline glCenter,
      @NonNull RecyclerView rvSortList, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvDeleteScene, @NonNull TextView tvModifyRoom,
      @NonNull TextView tvSceneEmpty) {
    this.rootView = rootView;
    this.csytBottomOperateArea = csytBottomOperateArea;
    this.glCenter = glCenter;
    this.rvSortList = rvSortList;
    this.toolbar = toolbar;
    this.tvDeleteScene = tvDeleteScene;
    this.tvModifyRoom = tvModifyRoom;
    this.tvSceneEmpty = tvSceneEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneSortActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneSortActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. Attaching happens below, only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_sort_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneSortActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before testing the result. On break, id names the first absent
    // child in the order csyt_bottom_operate_area, gl_center, rv_sort_list, toolbar,
    // tv_delete_scene, tv_modify_room, tv_scene_empty.
    missingId: {
      id = R.id.csyt_bottom_operate_area;
      ConstraintLayout csytBottomOperateArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (csytBottomOperateArea == null) {
        break missingId;
      }

      id = R.id.gl_center;
      Guideline glCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.rv_sort_list;
      RecyclerView rvSortList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSortList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The cast assumes the view under R.id.toolbar is a ThingCommonToolbar; a view of another
      // type with that id throws ClassCastException rather than the missing-view error.
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_delete_scene;
      TextView tvDeleteScene = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteScene == null) {
        break missingId;
      }

      id = R.id.tv_modify_room;
      TextView tvModifyRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvModifyRoom == null) {
        break missingId;
      }

      id = R.id.tv_scene_empty;
      TextView tvSceneEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSceneEmpty == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded; the root cast requires a ConstraintLayout
      // root.
      return new SceneSortActivityBinding((ConstraintLayout) rootView, csytBottomOperateArea,
          glCenter, rvSortList, toolbar, tvDeleteScene, tvModifyRoom, tvSceneEmpty);
    }
    // Example: a layout lacking tv_modify_room but having the five views checked before it reaches
    // here with id equal to R.id.tv_modify_room, so the message ends in its
    // package:id/tv_modify_room name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
