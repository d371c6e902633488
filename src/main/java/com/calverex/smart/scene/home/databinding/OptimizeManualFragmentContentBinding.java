/*
 * Binds a layout that consists only of a FragmentContainerView for the manual fragment; getRoot
 * and fcvManualFragment return the same container. bind does no lookup, so it can fail only on a
 * null root or a root of another type.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.home.R;

public final class OptimizeManualFragmentContentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fcvManualFragment;

  private OptimizeManualFragmentContentBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fcvManualFragment) {
    this.rootView = rootView;
    this.fcvManualFragment = fcvManualFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimizeManualFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimizeManualFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater.inflate returns the parent when attaching, so inflating detached keeps root
    // as the container that bind casts.
    View root = inflater.inflate(R.layout.optimize_manual_fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimizeManualFragmentContentBinding bind(@NonNull View rootView) {
    // A null root gives a NullPointerException whose message is rootView, not a missing-view
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FragmentContainerView throws ClassCastException here.
    FragmentContainerView fcvManualFragment = (FragmentContainerView) rootView;

    return new OptimizeManualFragmentContentBinding((FragmentContainerView) rootView,
        fcvManualFragment);
  }
}
