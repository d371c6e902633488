/*
 * Wraps the root of the view_gzl_capsule2 layout with no typed children. bind looks nothing up, so
 * it always succeeds and getRoot returns the given view.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ViewGzlCapsule2Binding implements ViewBinding {
  private final View rootView;

  private ViewGzlCapsule2Binding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewGzlCapsule2Binding bind(View rootView) {
    return new ViewGzlCapsule2Binding(rootView);
  }

  /**
   * Inflates unattached, then adds to parent only when attachToParent is true, which requires a
   * non-null parent.
   */
  public static ViewGzlCapsule2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gzl_capsule2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
