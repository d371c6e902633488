/*
 * Wraps the root of the activity_tab_page layout without any child lookups. bind therefore accepts
 * any view, and getRoot returns it unchanged.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ActivityTabPageBinding implements ViewBinding {
  private final View rootView;

  private ActivityTabPageBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityTabPageBinding bind(View rootView) {
    return new ActivityTabPageBinding(rootView);
  }

  /**
   * The inflated root is attached by addView only on request, so a null parent with attachToParent
   * true throws there.
   */
  public static ActivityTabPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tab_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
