/*
 * Binds a layout whose NestedScrollView root hosts two FragmentContainerViews, one for normal and
 * one for recommended manual fragments. bind checks the normal container first and the recommended
 * one second, throwing a NullPointerException that names the first missing id. Only after both are
 * found does it cast the root, which then fills both the private root and the public
 * nestedScrollView field.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class ManualFragmentContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FragmentContainerView fcvNormalManualFragment;

  @NonNull
  public final FragmentContainerView fcvRecommendManualFragment;

  /**
   * Refers to the same object as rootView; no separate lookup is done for it.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  private ManualFragmentContentBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView fcvNormalManualFragment,
      @NonNull FragmentContainerView fcvRecommendManualFragment,
      @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.fcvNormalManualFragment = fcvNormalManualFragment;
    this.fcvRecommendManualFragment = fcvRecommendManualFragment;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.manual_fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualFragmentContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fcv_normal_manual_fragment;
      FragmentContainerView fcvNormalManualFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fcvNormalManualFragment == null) {
        break missingId;
      }

      // Reached only when the normal container exists, so if both containers are missing the
      // message names fcv_normal_manual_fragment.
      id = R.id.fcv_recommend_manual_fragment;
      FragmentContainerView fcvRecommendManualFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fcvRecommendManualFragment == null) {
        break missingId;
      }

      // Cast after both lookups, so a root of the wrong type surfaces as a ClassCastException only
      // once both containers were found.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      return new ManualFragmentContentBinding((NestedScrollView) rootView,
          fcvNormalManualFragment, fcvRecommendManualFragment, nestedScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
