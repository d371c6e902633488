/*
 * Wraps the root of the gzl_layout_badge_dot_view layout with no typed children. bind always
 * succeeds because it looks nothing up, and getRoot returns the given view.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class GzlLayoutBadgeDotViewBinding implements ViewBinding {
  private final View rootView;

  private GzlLayoutBadgeDotViewBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GzlLayoutBadgeDotViewBinding bind(View rootView) {
    return new GzlLayoutBadgeDotViewBinding(rootView);
  }

  /**
   * Inflated unattached, with the root joining parent only when requested; parent must then be
   * non-null.
   */
  public static GzlLayoutBadgeDotViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gzl_layout_badge_dot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
