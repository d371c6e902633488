/*
 * Binds the scene_ui_activity_guide_layer layout to typed fields: the ConstraintLayout root, an
 * image view, a LinearLayout and a ScrollViewPager. inflate creates the tree and forwards it to
 * bind, and bind can also wrap a root inflated elsewhere. It looks up the three children by id in
 * order and throws NullPointerException naming the first absent one.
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

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class SceneUiActivityGuideLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout as rootView rather than a child, so it is never looked up and
   * cannot be reported missing.
   */
  @NonNull
  public final ConstraintLayout clStatusLightView;

  @NonNull
  public final ImageView ivActionButton;

  @NonNull
  public final LinearLayout llCircleGuide;

  @NonNull
  public final ScrollViewPager svpContent;

  private SceneUiActivityGuideLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStatusLightView, @NonNull ImageView ivActionButton,
      @NonNull LinearLayout llCircleGuide, @NonNull ScrollViewPager svpContent) {
    this.rootView = rootView;
    this.clStatusLightView = clStatusLightView;
    this.ivActionButton = ivActionButton;
    this.llCircleGuide = llCircleGuide;
    this.svpContent = svpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneUiActivityGuideLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneUiActivityGuideLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point. Attaching is the separate addView step,
    // which runs only when attachToParent is true and then needs parent non-null.
    View root = inflater.inflate(R.layout.scene_ui_activity_guide_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneUiActivityGuideLayerBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the child being sought, checked as iv_action_button,
    // ll_circle_guide, svp_content. The root cast comes first, so a wrong root type throws
    // ClassCastException before any lookup.
    missingId: {
      ConstraintLayout clStatusLightView = (ConstraintLayout) rootView;

      id = R.id.iv_action_button;
      ImageView ivActionButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivActionButton == null) {
        break missingId;
      }

      id = R.id.ll_circle_guide;
      LinearLayout llCircleGuide = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCircleGuide == null) {
        break missingId;
      }

      id = R.id.svp_content;
      ScrollViewPager svpContent = (ScrollViewPager) ViewBindings.findChildViewById(rootView, id);
      if (svpContent == null) {
        break missingId;
      }

      return new SceneUiActivityGuideLayerBinding((ConstraintLayout) rootView, clStatusLightView,
          ivActionButton, llCircleGuide, svpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
