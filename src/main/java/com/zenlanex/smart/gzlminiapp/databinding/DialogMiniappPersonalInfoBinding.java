/*
 * Holds only the root of the dialog_miniapp_personal_info layout. bind searches for no children,
 * so any view is accepted and getRoot returns it.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class DialogMiniappPersonalInfoBinding implements ViewBinding {
  private final View rootView;

  private DialogMiniappPersonalInfoBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogMiniappPersonalInfoBinding bind(View rootView) {
    return new DialogMiniappPersonalInfoBinding(rootView);
  }

  /**
   * Inflates without attaching and adds to parent only if attachToParent is true; that path needs
   * a non-null parent.
   */
  public static DialogMiniappPersonalInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_miniapp_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
