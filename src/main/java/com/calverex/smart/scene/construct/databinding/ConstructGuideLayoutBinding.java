/*
 * Binds the construct_guide_layout views (a guideline, two progress icons, a toolbar, three text
 * views and a ViewPager2) to final fields. It is used on its own through inflate. It is also the
 * nested binding that ConstructGuideActivityBinding.bind creates for its layout_guide include, and
 * then the include's top view is the root passed to bind. Every child is required, so bind either
 * returns a fully populated instance or throws a NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * View binding for the construct guide layout.
 */
public final class ConstructGuideLayoutBinding implements ViewBinding {
  /**
   * Root handed to bind. When reached through the activity binding, it is the included layout's
   * top view, found there by the layout_guide id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a view too, so bind requires and checks it like the others even though it draws
   * nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivProgressIconLeft;

  @NonNull
  public final ImageView ivProgressIconRight;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvConditionDesc;

  @NonNull
  public final TextView tvSetAction;

  @NonNull
  public final TextView tvSetCondition;

  @NonNull
  public final ViewPager2 vpConstructGuide;

  private ConstructGuideLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivProgressIconLeft,
      @NonNull ImageView ivProgressIconRight, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvConditionDesc, @NonNull TextView tvSetAction,
      @NonNull TextView tvSetCondition, @NonNull ViewPager2 vpConstructGuide) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivProgressIconLeft = ivProgressIconLeft;
    this.ivProgressIconRight = ivProgressIconRight;
    this.toolbar = toolbar;
    this.tvConditionDesc = tvConditionDesc;
    this.tvSetAction = tvSetAction;
    this.tvSetCondition = tvSetCondition;
    this.vpConstructGuide = vpConstructGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. A non-null parent only supplies layout parameters, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.construct_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructGuideLayoutBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id for the error message.
    int id;
    // Checks run guideline, the two icons, toolbar, the three text views, then the pager, and the
    // reported id is the first missing one in that order. For example, with both tv_set_action and
    // vp_construct_guide absent, only tv_set_action is named.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_progress_icon_left;
      ImageView ivProgressIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressIconLeft == null) {
        break missingId;
      }

      id = R.id.iv_progress_icon_right;
      ImageView ivProgressIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressIconRight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_condition_desc;
      TextView tvConditionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionDesc == null) {
        break missingId;
      }

      id = R.id.tv_set_action;
      TextView tvSetAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAction == null) {
        break missingId;
      }

      id = R.id.tv_set_condition;
      TextView tvSetCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCondition == null) {
        break missingId;
      }

      id = R.id.vp_construct_guide;
      ViewPager2 vpConstructGuide = ViewBindings.findChildViewById(rootView, id);
      if (vpConstructGuide == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A different root type throws
      // ClassCastException, but only after all eight lookups have passed.
      return new ConstructGuideLayoutBinding((ConstraintLayout) rootView, guideline,
          ivProgressIconLeft, ivProgressIconRight, toolbar, tvConditionDesc, tvSetAction,
          tvSetCondition, vpConstructGuide);
    }
    // Converts the last id tried into its resource name, so the message identifies the missing
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
