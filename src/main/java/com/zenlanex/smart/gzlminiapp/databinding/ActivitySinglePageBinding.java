/*
 * Holds only the root of the activity_single_page layout. bind looks up no children, so it never
 * fails for a missing id and getRoot returns the given view.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ActivitySinglePageBinding implements ViewBinding {
  private final View rootView;

  private ActivitySinglePageBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivitySinglePageBinding bind(View rootView) {
    return new ActivitySinglePageBinding(rootView);
  }

  /**
   * Inflates unattached and adds the root to parent only when attachToParent is true; parent must
   * be non-null then.
   */
  public static ActivitySinglePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_single_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
