/*
 * Holds only the root ConstraintLayout of a large-card placeholder layout and exposes no child
 * views. inflate builds the tree, adds it to the parent when asked, and calls bind, which
 * null-checks the root and casts it.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class SpaceLargeCardHolderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SpaceLargeCardHolderViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceLargeCardHolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceLargeCardHolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation by addView, so a true flag with a null parent
    // throws.
    View root = inflater.inflate(R.layout.space_large_card_holder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceLargeCardHolderViewBinding bind(@NonNull View rootView) {
    // Stops a null argument here, because the cast below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ConstraintLayout throws ClassCastException.
    return new SpaceLargeCardHolderViewBinding((ConstraintLayout) rootView);
  }
}
