/*
 * Binding for the miniapp_fragment_base layout that stores only its root. bind looks up nothing,
 * so any view is accepted and getRoot returns it unchanged.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class MiniappFragmentBaseBinding implements ViewBinding {
  private final View rootView;

  private MiniappFragmentBaseBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MiniappFragmentBaseBinding bind(View rootView) {
    return new MiniappFragmentBaseBinding(rootView);
  }

  /**
   * Inflates unattached and attaches only when attachToParent is true; parent must be non-null in
   * that case.
   */
  public static MiniappFragmentBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.miniapp_fragment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
