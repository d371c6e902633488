/*
 * Wraps only the root of the activity_mini_widget layout. bind finds no children, so it cannot
 * fail for a missing id, and getRoot returns the view passed in.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ActivityMiniWidgetBinding implements ViewBinding {
  private final View rootView;

  private ActivityMiniWidgetBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityMiniWidgetBinding bind(View rootView) {
    return new ActivityMiniWidgetBinding(rootView);
  }

  /**
   * Inflates unattached and calls addView only when attachToParent is true, which then needs a
   * non-null parent.
   */
  public static ActivityMiniWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mini_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
