/*
 * Binds a common loading layout whose root FrameLayout is also exposed as progress, so both
 * references point at one view. inflate loads the layout, optionally adds it to the parent, and
 * lets bind null-check and cast the root; no child lookups are done.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class SpaceCommonLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progress;

  private SpaceCommonLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true the view is added by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.space_common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceCommonLoadingBinding bind(@NonNull View rootView) {
    // A null root would cast without error, so this check stops it before it reaches both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as progress; a root that is not a FrameLayout throws ClassCastException.
    FrameLayout progress = (FrameLayout) rootView;

    return new SpaceCommonLoadingBinding((FrameLayout) rootView, progress);
  }
}
