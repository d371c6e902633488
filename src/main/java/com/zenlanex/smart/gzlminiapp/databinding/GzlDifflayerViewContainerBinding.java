/*
 * Wraps the root of the gzl_difflayer_view_container layout with no child lookups, so bind stores
 * any view it is given.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class GzlDifflayerViewContainerBinding implements ViewBinding {
  private final View rootView;

  private GzlDifflayerViewContainerBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GzlDifflayerViewContainerBinding bind(View rootView) {
    return new GzlDifflayerViewContainerBinding(rootView);
  }

  /**
   * Attaching is left to the inflater itself instead of a separate addView, and bind wraps
   * whatever view the inflater returns.
   */
  public static GzlDifflayerViewContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(inflater.inflate(R.layout.gzl_difflayer_view_container, parent, attachToParent));
  }
}
