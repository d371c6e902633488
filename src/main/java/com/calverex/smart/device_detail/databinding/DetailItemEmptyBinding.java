/*
 * Wraps the detail_item_empty layout, whose root is a plain View with no children; bind stores
 * that one view both as the root and as vEmpty.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.device_detail.R;

public final class DetailItemEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Same object as rootView; bind sets both fields from its single argument.
   */
  @NonNull
  public final View vEmpty;

  private DetailItemEmptyBinding(@NonNull View rootView, @NonNull View vEmpty) {
    this.rootView = rootView;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemEmptyBinding bind(@NonNull View rootView) {
    // Rejected early because there is no cast or lookup below that would fail on null; without
    // this check the binding would hold null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View vEmpty = rootView;

    return new DetailItemEmptyBinding(rootView, vEmpty);
  }
}
