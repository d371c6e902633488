/*
 * Binds the construct_guide_activity layout, whose CoordinatorLayout root holds two included
 * sub-layouts and a plain view. bind finds each included layout's top view by id and hands it at
 * once to that layout's own bind. The layoutGuide and layoutTemplate fields are therefore nested
 * binding objects rather than views. A required view missing from this layout, or from the guide
 * include, ends in a NullPointerException instead of a partly filled instance.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;

/**
 * View binding for the construct guide activity layout.
 */
public final class ConstructGuideActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the guide include; reach its views through this object, for example
   * layoutGuide.toolbar.
   */
  @NonNull
  public final ConstructGuideLayoutBinding layoutGuide;

  @NonNull
  public final RecommendBottomSheetLayoutBinding layoutTemplate;

  @NonNull
  public final View viewGreyLayer;

  private ConstructGuideActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstructGuideLayoutBinding layoutGuide,
      @NonNull RecommendBottomSheetLayoutBinding layoutTemplate, @NonNull View viewGreyLayer) {
    this.rootView = rootView;
    this.layoutGuide = layoutGuide;
    this.layoutTemplate = layoutTemplate;
    this.viewGreyLayer = viewGreyLayer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.construct_guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructGuideActivityBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.layout_guide;
      View layoutGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuide == null) {
        break missingId;
      }
      // A child missing inside the included guide layout throws from this nested bind with that
      // child's id. That happens before layout_template is looked up.
      ConstructGuideLayoutBinding binding_layoutGuide = ConstructGuideLayoutBinding.bind(layoutGuide);

      id = R.id.layout_template;
      View layoutTemplate = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemplate == null) {
        break missingId;
      }
      RecommendBottomSheetLayoutBinding binding_layoutTemplate = RecommendBottomSheetLayoutBinding.bind(layoutTemplate);

      id = R.id.view_grey_layer;
      View viewGreyLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewGreyLayer == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new ConstructGuideActivityBinding((CoordinatorLayout) rootView, binding_layoutGuide,
          binding_layoutTemplate, viewGreyLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
