/*
 * Wraps the root of the ide_pop_view layout. bind searches for no children, so any view is
 * accepted and returned by getRoot.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class IdePopViewBinding implements ViewBinding {
  private final View rootView;

  private IdePopViewBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static IdePopViewBinding bind(View rootView) {
    return new IdePopViewBinding(rootView);
  }

  /**
   * Inflated unattached; the root is added to parent only on request, so parent must be non-null
   * then.
   */
  public static IdePopViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ide_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
