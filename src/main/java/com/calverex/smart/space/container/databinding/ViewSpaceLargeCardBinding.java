/*
 * Binds the view_space_large_card layout, a LinearLayout root holding 24 required child views:
 * several ConstraintLayout sections, image views, two LoadMoreRecyclerView lists, a RecyclerView,
 * two RelativeLayout containers, text views and ThingImageView items. Callers get an instance
 * through an inflate overload, which passes the new root to bind, or by calling bind on an
 * existing root. bind looks up every child by ID in a fixed order and throws on the first one
 * missing, so a returned binding never has a null field. The constructor is private and only
 * stores what bind found.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.LoadMoreRecyclerView;
import com.calverex.smart.widget.ThingImageView;

public final class ViewSpaceLargeCardBinding implements ViewBinding {
  /**
   * The LinearLayout root, returned by getRoot; it is not one of the 24 children located by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A constraintlayout Barrier, which is a helper view rather than a drawn widget, but bind still
   * requires it to be present under R.id.barrier.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout btnEdit;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final ConstraintLayout clEnvLayout;

  @NonNull
  public final ConstraintLayout clSceneLayout;

  @NonNull
  public final ConstraintLayout clStandardLayout;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSceneLeftMask;

  /**
   * Typed as ThingImageView, not ImageView, and bind casts to that type, so the layout must
   * declare this class for the view with this ID.
   */
  @NonNull
  public final ThingImageView ivScenePull;

  @NonNull
  public final ImageView ivSceneRightMask;

  @NonNull
  public final ImageView ivStandardLeftMask;

  @NonNull
  public final ThingImageView ivStandardPull;

  @NonNull
  public final ImageView ivStandardRightMask;

  /**
   * Like the next field, this is typed as LoadMoreRecyclerView, so the layout must use that class
   * for the view or the cast in bind fails.
   */
  @NonNull
  public final LoadMoreRecyclerView loadMoreSceneRecycler;

  @NonNull
  public final LoadMoreRecyclerView loadMoreStandardRecycler;

  @NonNull
  public final RecyclerView recyclerIpc;

  @NonNull
  public final RelativeLayout sceneViewMore;

  @NonNull
  public final RelativeLayout standardViewMore;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvEnv;

  @NonNull
  public final TextView tvName;

  /**
   * Despite the tv prefix, this and tvStandardTips are ThingImageView instances, and bind casts
   * them as such.
   */
  @NonNull
  public final ThingImageView tvSceneTips;

  @NonNull
  public final ThingImageView tvStandardTips;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; the
   * constructor just copies all 25 references into final fields.
   */
  private ViewSpaceLargeCardBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout btnEdit, @NonNull ConstraintLayout clEdit,
      @NonNull ConstraintLayout clEnvLayout, @NonNull ConstraintLayout clSceneLayout,
      @NonNull ConstraintLayout clStandardLayout, @NonNull ImageView ivAdd,
      @NonNull ImageView ivMore, @NonNull ImageView ivSceneLeftMask,
      @NonNull ThingImageView ivScenePull, @NonNull ImageView ivSceneRightMask,
      @NonNull ImageView ivStandardLeftMask, @NonNull ThingImageView ivStandardPull,
      @NonNull ImageView ivStandardRightMask,
      @NonNull LoadMoreRecyclerView loadMoreSceneRecycler,
      @NonNull LoadMoreRecyclerView loadMoreStandardRecycler,
      @NonNull RecyclerView recyclerIpc, @NonNull RelativeLayout sceneViewMore,
      @NonNull RelativeLayout standardViewMore, @NonNull TextView tvEdit,
      @NonNull TextView tvEnv, @NonNull TextView tvName,
      @NonNull ThingImageView tvSceneTips, @NonNull ThingImageView tvStandardTips) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnEdit = btnEdit;
    this.clEdit = clEdit;
    this.clEnvLayout = clEnvLayout;
    this.clSceneLayout = clSceneLayout;
    this.clStandardLayout = clStandardLayout;
    this.ivAdd = ivAdd;
    this.ivMore = ivMore;
    this.ivSceneLeftMask = ivSceneLeftMask;
    this.ivScenePull = ivScenePull;
    this.ivSceneRightMask = ivSceneRightMask;
    this.ivStandardLeftMask = ivStandardLeftMask;
    this.ivStandardPull = ivStandardPull;
    this.ivStandardRightMask = ivStandardRightMask;
    this.loadMoreSceneRecycler = loadMoreSceneRecycler;
    this.loadMoreStandardRecycler = loadMoreStandardRecycler;
    this.recyclerIpc = recyclerIpc;
    this.sceneViewMore = sceneViewMore;
    this.standardViewMore = standardViewMore;
    this.tvEdit = tvEdit;
    this.tvEnv = tvEnv;
    this.tvName = tvName;
    this.tvSceneTips = tvSceneTips;
    this.tvStandardTips = tvStandardTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that was cast in bind, giving callers a typed root without a
    // further cast.
    return rootView;
  }

  @NonNull
  public static ViewSpaceLargeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the card root stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpaceLargeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; attachment is a separate step below,
    // and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_space_large_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpaceLargeCardBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so at the throw it names the first view that could not
    // be found. For example, if barrier, btn_edit and cl_edit are found but cl_env_layout is
    // missing, the exception reports R.id.cl_env_layout and the remaining lookups are skipped.
    int id;
    // Every null check breaks out of this labelled block, which bypasses the constructor call at
    // its end and falls through to building the error message.
    missingId: {
      id = R.id.barrier;
      // Each lookup also casts to the declared field type, so a view with the right ID but the
      // wrong class throws ClassCastException instead of the missing-view NullPointerException.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ConstraintLayout btnEdit = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.cl_edit;
      ConstraintLayout clEdit = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.cl_env_layout;
      ConstraintLayout clEnvLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clEnvLayout == null) {
        break missingId;
      }

      id = R.id.cl_scene_layout;
      ConstraintLayout clSceneLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSceneLayout == null) {
        break missingId;
      }

      id = R.id.cl_standard_layout;
      ConstraintLayout clStandardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clStandardLayout == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_scene_left_mask;
      ImageView ivSceneLeftMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSceneLeftMask == null) {
        break missingId;
      }

      id = R.id.iv_scene_pull;
      ThingImageView ivScenePull = (ThingImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivScenePull == null) {
        break missingId;
      }

      id = R.id.iv_scene_right_mask;
      ImageView ivSceneRightMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSceneRightMask == null) {
        break missingId;
      }

      id = R.id.iv_standard_left_mask;
      ImageView ivStandardLeftMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStandardLeftMask == null) {
        break missingId;
      }

      id = R.id.iv_standard_pull;
      ThingImageView ivStandardPull = (ThingImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStandardPull == null) {
        break missingId;
      }

      id = R.id.iv_standard_right_mask;
      ImageView ivStandardRightMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStandardRightMask == null) {
        break missingId;
      }

      // The two LoadMoreRecyclerView lookups sit between the image lookups and the RecyclerView
      // lookup, so they are checked in that position of the fixed order.
      id = R.id.load_more_scene_recycler;
      LoadMoreRecyclerView loadMoreSceneRecycler =
          (LoadMoreRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (loadMoreSceneRecycler == null) {
        break missingId;
      }

      id = R.id.load_more_standard_recycler;
      LoadMoreRecyclerView loadMoreStandardRecycler =
          (LoadMoreRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (loadMoreStandardRecycler == null) {
        break missingId;
      }

      id = R.id.recycler_ipc;
      RecyclerView recyclerIpc = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerIpc == null) {
        break missingId;
      }

      id = R.id.scene_view_more;
      RelativeLayout sceneViewMore = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sceneViewMore == null) {
        break missingId;
      }

      id = R.id.standard_view_more;
      RelativeLayout standardViewMore = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (standardViewMore == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_env;
      TextView tvEnv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnv == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_scene_tips;
      ThingImageView tvSceneTips = (ThingImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvSceneTips == null) {
        break missingId;
      }

      id = R.id.tv_standard_tips;
      ThingImageView tvStandardTips = (ThingImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvStandardTips == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only here, after all 24 children are found, so a
      // root of another type fails at this point.
      return new ViewSpaceLargeCardBinding((LinearLayout) rootView, barrier, btnEdit, clEdit,
          clEnvLayout, clSceneLayout, clStandardLayout, ivAdd, ivMore, ivSceneLeftMask,
          ivScenePull, ivSceneRightMask, ivStandardLeftMask, ivStandardPull, ivStandardRightMask,
          loadMoreSceneRecycler, loadMoreStandardRecycler, recyclerIpc, sceneViewMore,
          standardViewMore, tvEdit, tvEnv, tvName, tvSceneTips, tvStandardTips);
    }
    // getResourceName turns the numeric ID into its full resource name, which the message appends
    // after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
