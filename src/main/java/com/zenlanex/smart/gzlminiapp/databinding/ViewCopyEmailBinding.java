/*
 * Holds just the root of the view_copy_email layout. bind does no lookups, so it never fails for a
 * missing id.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ViewCopyEmailBinding implements ViewBinding {
  private final View rootView;

  private ViewCopyEmailBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewCopyEmailBinding bind(View rootView) {
    return new ViewCopyEmailBinding(rootView);
  }

  /**
   * Inflates without attaching and adds the root to parent only on request, which requires a
   * non-null parent.
   */
  public static ViewCopyEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_copy_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
