/*
 * Binds a loading layout whose root FrameLayout is also the exposed progress view, so progress and
 * getRoot() refer to one object. inflate loads the layout, adds it to the parent only when asked,
 * and passes it to bind, which null-checks and casts the root.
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

public final class ItemSpacePageLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progress;

  private ItemSpacePageLoadingViewBinding(@NonNull FrameLayout rootView,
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
  public static ItemSpacePageLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the parent's layout params without
    // double-adding; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_page_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageLoadingViewBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // progress is the root itself, not a child found by id; a non-FrameLayout root throws
    // ClassCastException.
    FrameLayout progress = (FrameLayout) rootView;

    return new ItemSpacePageLoadingViewBinding((FrameLayout) rootView, progress);
  }
}
