/*
 * Keeps the root of the gzl_dropdown_more layout and nothing else. bind does no lookups, so it
 * never fails for a missing child.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class GzlDropdownMoreBinding implements ViewBinding {
  private final View rootView;

  private GzlDropdownMoreBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GzlDropdownMoreBinding bind(View rootView) {
    return new GzlDropdownMoreBinding(rootView);
  }

  /**
   * The root is inflated unattached and added to parent only on request; parent must be non-null
   * then.
   */
  public static GzlDropdownMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gzl_dropdown_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
