/*
 * Keeps the root of the dialog_miniapp_safe_check layout and nothing else. Since bind does no
 * lookups, it never throws for a missing id.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class DialogMiniappSafeCheckBinding implements ViewBinding {
  private final View rootView;

  private DialogMiniappSafeCheckBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogMiniappSafeCheckBinding bind(View rootView) {
    return new DialogMiniappSafeCheckBinding(rootView);
  }

  /**
   * The root is inflated unattached and added to parent by addView only when attachToParent is
   * true, so parent must be non-null then.
   */
  public static DialogMiniappSafeCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_miniapp_safe_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
