/*
 * Holds only the root of the gzl_custom_loading layout. bind looks up no children, so it accepts
 * any view and never throws for a missing id.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class GzlCustomLoadingBinding implements ViewBinding {
  private final View rootView;

  private GzlCustomLoadingBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GzlCustomLoadingBinding bind(View rootView) {
    return new GzlCustomLoadingBinding(rootView);
  }

  /**
   * Inflates unattached, then adds the root to parent only when attachToParent is true, which
   * needs a non-null parent.
   */
  public static GzlCustomLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gzl_custom_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
