/*
 * Binds a layout that is only a FragmentContainerView, so bind needs no child lookup and never
 * reports a missing id. The private root and the public fcvAutomationFragment field hold the same
 * container.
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

public final class OptimizeAutomationFragmentContentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fcvAutomationFragment;

  private OptimizeAutomationFragmentContentBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fcvAutomationFragment) {
    this.rootView = rootView;
    this.fcvAutomationFragment = fcvAutomationFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimizeAutomationFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimizeAutomationFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater.inflate returns the parent when attaching, so inflating detached and adding
    // afterwards keeps bind working on the container itself.
    View root = inflater.inflate(R.layout.optimize_automation_fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimizeAutomationFragmentContentBinding bind(@NonNull View rootView) {
    // Besides a wrong-type cast, this is the only failure path: a null root raises a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FragmentContainerView throws ClassCastException here.
    FragmentContainerView fcvAutomationFragment = (FragmentContainerView) rootView;

    return new OptimizeAutomationFragmentContentBinding((FragmentContainerView) rootView,
        fcvAutomationFragment);
  }
}
