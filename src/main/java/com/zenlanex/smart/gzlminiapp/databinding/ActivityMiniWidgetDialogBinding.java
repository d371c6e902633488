/*
 * Binding for the activity_mini_widget_dialog layout that keeps just the root. bind wraps any view
 * without lookups, so it never throws for missing children.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ActivityMiniWidgetDialogBinding implements ViewBinding {
  private final View rootView;

  private ActivityMiniWidgetDialogBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityMiniWidgetDialogBinding bind(View rootView) {
    return new ActivityMiniWidgetDialogBinding(rootView);
  }

  /**
   * The root is inflated without attaching, then added to parent only on request; a null parent
   * with attachToParent true fails at addView.
   */
  public static ActivityMiniWidgetDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mini_widget_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
