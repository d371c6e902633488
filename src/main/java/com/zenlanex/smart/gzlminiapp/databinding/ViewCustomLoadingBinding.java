/*
 * Stores only the root of the view_custom_loading layout. bind wraps any view without searching
 * it, so no missing-child error can occur.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ViewCustomLoadingBinding implements ViewBinding {
  private final View rootView;

  private ViewCustomLoadingBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewCustomLoadingBinding bind(View rootView) {
    return new ViewCustomLoadingBinding(rootView);
  }

  /**
   * The root is inflated unattached and added to parent only when attachToParent is true; parent
   * must be non-null then.
   */
  public static ViewCustomLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
