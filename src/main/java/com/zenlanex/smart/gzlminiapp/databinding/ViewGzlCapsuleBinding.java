/*
 * Holds only the root of the view_gzl_capsule layout. bind searches for no children, so any view
 * is accepted without a missing-id failure.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ViewGzlCapsuleBinding implements ViewBinding {
  private final View rootView;

  private ViewGzlCapsuleBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewGzlCapsuleBinding bind(View rootView) {
    return new ViewGzlCapsuleBinding(rootView);
  }

  /**
   * The root is inflated without attaching and joins parent only on request; parent must be
   * non-null then.
   */
  public static ViewGzlCapsuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gzl_capsule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
