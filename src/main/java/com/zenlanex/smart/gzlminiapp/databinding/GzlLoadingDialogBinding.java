/*
 * Stores the root of the gzl_loading_dialog layout alone. bind wraps any view without searching
 * it, so it never fails for a missing child.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class GzlLoadingDialogBinding implements ViewBinding {
  private final View rootView;

  private GzlLoadingDialogBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GzlLoadingDialogBinding bind(View rootView) {
    return new GzlLoadingDialogBinding(rootView);
  }

  /**
   * The root is inflated without attaching and added to parent only on request; a null parent then
   * throws at addView.
   */
  public static GzlLoadingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gzl_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
