/*
 * Wraps the root of the dialog_miniapp_drop_down_more layout. With no child fields, bind always
 * succeeds and getRoot returns the view passed to it.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class DialogMiniappDropDownMoreBinding implements ViewBinding {
  private final View rootView;

  private DialogMiniappDropDownMoreBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogMiniappDropDownMoreBinding bind(View rootView) {
    return new DialogMiniappDropDownMoreBinding(rootView);
  }

  /**
   * The root is inflated unattached and joins parent only when attachToParent is true; parent must
   * be non-null in that case.
   */
  public static DialogMiniappDropDownMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_miniapp_drop_down_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
