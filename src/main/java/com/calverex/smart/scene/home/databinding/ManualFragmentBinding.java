/*
 * Binds the manual fragment layout: a FrameLayout root holding one SkeletonLottieAnimationView
 * found by id. inflate builds the tree and delegates to bind, which throws a NullPointerException
 * with the resource name when that view is absent.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.optimize.view.SkeletonLottieAnimationView;

public final class ManualFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SkeletonLottieAnimationView manualIvLoad;

  private ManualFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SkeletonLottieAnimationView manualIvLoad) {
    this.rootView = rootView;
    this.manualIvLoad = manualIvLoad;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only lends layout params; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.manual_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.manual_iv_load;
      // The lookup searches the root's children and their descendants, not the root itself, and
      // the cast assumes the matched view has this exact type.
      SkeletonLottieAnimationView manualIvLoad = (SkeletonLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (manualIvLoad == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after the lookup succeeds, so a missing child is
      // reported before a wrong root type.
      return new ManualFragmentBinding((FrameLayout) rootView, manualIvLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
