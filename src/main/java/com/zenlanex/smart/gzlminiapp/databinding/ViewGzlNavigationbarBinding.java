/*
 * Keeps the root of the view_gzl_navigationbar layout and nothing else. bind does no child
 * lookups, so it never throws for a missing id and getRoot returns that view.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ViewGzlNavigationbarBinding implements ViewBinding {
  private final View rootView;

  private ViewGzlNavigationbarBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewGzlNavigationbarBinding bind(View rootView) {
    return new ViewGzlNavigationbarBinding(rootView);
  }

  /**
   * Inflated unattached, with addView to parent only when attachToParent is true; that path needs
   * a non-null parent.
   */
  public static ViewGzlNavigationbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gzl_navigationbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
