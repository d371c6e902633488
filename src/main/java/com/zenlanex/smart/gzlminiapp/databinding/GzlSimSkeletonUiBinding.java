/*
 * Keeps only the root of the gzl_sim_skeleton_ui layout. There are no child fields, so bind always
 * succeeds and getRoot returns the given view.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class GzlSimSkeletonUiBinding implements ViewBinding {
  private final View rootView;

  private GzlSimSkeletonUiBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GzlSimSkeletonUiBinding bind(View rootView) {
    return new GzlSimSkeletonUiBinding(rootView);
  }

  /**
   * Inflates unattached and attaches by addView only when attachToParent is true; parent must be
   * non-null then.
   */
  public static GzlSimSkeletonUiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gzl_sim_skeleton_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
