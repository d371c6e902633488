/*
 * Wraps the root of the dtools_item_pre_change layout with no child fields. bind never searches
 * the tree, so it always succeeds and getRoot returns the given view.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class DtoolsItemPreChangeBinding implements ViewBinding {
  private final View rootView;

  private DtoolsItemPreChangeBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DtoolsItemPreChangeBinding bind(View rootView) {
    return new DtoolsItemPreChangeBinding(rootView);
  }

  /**
   * Inflates unattached and attaches by addView only when attachToParent is true; parent must then
   * be non-null.
   */
  public static DtoolsItemPreChangeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dtools_item_pre_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
