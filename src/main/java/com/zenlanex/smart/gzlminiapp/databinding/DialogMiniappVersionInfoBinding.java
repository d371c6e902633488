/*
 * Binding for the dialog_miniapp_version_info layout that stores its root alone. bind wraps any
 * view without child lookups, so it cannot fail for a missing id.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class DialogMiniappVersionInfoBinding implements ViewBinding {
  private final View rootView;

  private DialogMiniappVersionInfoBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogMiniappVersionInfoBinding bind(View rootView) {
    return new DialogMiniappVersionInfoBinding(rootView);
  }

  /**
   * Inflation leaves the root unattached; addView to parent follows only on request, requiring a
   * non-null parent.
   */
  public static DialogMiniappVersionInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_miniapp_version_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
