/*
 * Binds a layout whose root is a FrameLayout with no referenced children, so the instance only
 * exposes that root through getRoot. Both inflate overloads inflate the layout and hand the root
 * to bind, which rejects null and casts.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.search.result.R;

public final class ActivatorActivitySearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivatorActivitySearchResultBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivitySearchResultBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so no resource id is available to report, and a null root
    // is rejected by parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivatorActivitySearchResultBinding((FrameLayout) rootView);
  }

  @NonNull
  public static ActivatorActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; parent, when non-null, supplies
    // layout params until addView attaches the root, and it must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activator_activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
