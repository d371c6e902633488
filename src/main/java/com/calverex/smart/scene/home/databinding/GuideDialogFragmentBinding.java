/*
 * Binds the guide_dialog_fragment layout, whose ConstraintLayout root is exposed both through
 * getRoot and as clStatusLightView. The inflate overloads create the root and delegate to bind.
 * bind looks up the three other children by id and throws a NullPointerException naming the first
 * one missing.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.scene.home.R;

public final class GuideDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind assigns the cast root rather than finding a child.
   */
  @NonNull
  public final ConstraintLayout clStatusLightView;

  @NonNull
  public final ImageView ivActionButton;

  @NonNull
  public final LinearLayout llCircleGuide;

  @NonNull
  public final ViewPager2 vpContent;

  private GuideDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStatusLightView, @NonNull ImageView ivActionButton,
      @NonNull LinearLayout llCircleGuide, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.clStatusLightView = clStatusLightView;
    this.ivActionButton = ivActionButton;
    this.llCircleGuide = llCircleGuide;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   * attachToRoot stays false, so the add happens here, not in the inflater.
   */
  @NonNull
  public static GuideDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDialogFragmentBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that after a break it names the missing child.
    int id;
    missingId: {
      // No lookup and no null check for this field: the root view itself is used. A root that is
      // not a ConstraintLayout therefore fails here with ClassCastException before any child is
      // searched.
      ConstraintLayout clStatusLightView = (ConstraintLayout) rootView;

      id = R.id.iv_action_button;
      ImageView ivActionButton = ViewBindings.findChildViewById(rootView, id);
      if (ivActionButton == null) {
        break missingId;
      }

      id = R.id.ll_circle_guide;
      LinearLayout llCircleGuide = ViewBindings.findChildViewById(rootView, id);
      if (llCircleGuide == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      return new GuideDialogFragmentBinding((ConstraintLayout) rootView, clStatusLightView,
          ivActionButton, llCircleGuide, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
