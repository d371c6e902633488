/*
 * Holds just the root of the gzl_layout_badge_view layout. bind performs no child lookups, so a
 * missing id can never make it throw.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class GzlLayoutBadgeViewBinding implements ViewBinding {
  private final View rootView;

  private GzlLayoutBadgeViewBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GzlLayoutBadgeViewBinding bind(View rootView) {
    return new GzlLayoutBadgeViewBinding(rootView);
  }

  /**
   * Inflates unattached and calls addView only when attachToParent is true, which requires a
   * non-null parent.
   */
  public static GzlLayoutBadgeViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gzl_layout_badge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
