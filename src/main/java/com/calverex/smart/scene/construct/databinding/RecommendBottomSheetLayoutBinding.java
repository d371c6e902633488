/*
 * Binds the recommend bottom sheet layout: inflate builds the view tree from
 * R.layout.recommend_bottom_sheet_layout, can add it to a parent, and hands the root to bind. bind
 * finds the drag icon, list and hint views by id and keeps them in final fields. The root
 * ConstraintLayout is stored twice, as the private root and as clRecommendTemplate, so callers
 * reach the same view through either. A missing child stops bind with a NullPointerException
 * naming the resource.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;

public final class RecommendBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking it up by id.
   */
  @NonNull
  public final ConstraintLayout clRecommendTemplate;

  @NonNull
  public final ImageView ivDragIcon;

  @NonNull
  public final RecyclerView rvRecommendList;

  @NonNull
  public final TextView tvDragHint;

  private RecommendBottomSheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRecommendTemplate, @NonNull ImageView ivDragIcon,
      @NonNull RecyclerView rvRecommendList, @NonNull TextView tvDragHint) {
    this.rootView = rootView;
    this.clRecommendTemplate = clRecommendTemplate;
    this.ivDragIcon = ivDragIcon;
    this.rvRecommendList = rvRecommendList;
    this.tvDragHint = tvDragHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the inflated root gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is left to
    // the next step, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.recommend_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      ConstraintLayout clRecommendTemplate = (ConstraintLayout) rootView;

      id = R.id.iv_drag_icon;
      ImageView ivDragIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDragIcon == null) {
        break missingId;
      }

      id = R.id.rv_recommend_list;
      RecyclerView rvRecommendList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendList == null) {
        break missingId;
      }

      id = R.id.tv_drag_hint;
      TextView tvDragHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDragHint == null) {
        break missingId;
      }

      return new RecommendBottomSheetLayoutBinding((ConstraintLayout) rootView,
          clRecommendTemplate, ivDragIcon, rvRecommendList, tvDragHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
