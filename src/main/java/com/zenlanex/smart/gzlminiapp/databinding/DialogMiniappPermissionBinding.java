/*
 * Wraps the root of the dialog_miniapp_permission layout with no typed children. bind stores
 * whatever view it gets, so it cannot fail over a missing child.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class DialogMiniappPermissionBinding implements ViewBinding {
  private final View rootView;

  private DialogMiniappPermissionBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogMiniappPermissionBinding bind(View rootView) {
    return new DialogMiniappPermissionBinding(rootView);
  }

  /**
   * Inflated unattached; the root is added to parent only when requested, and a null parent then
   * throws at addView.
   */
  public static DialogMiniappPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_miniapp_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
