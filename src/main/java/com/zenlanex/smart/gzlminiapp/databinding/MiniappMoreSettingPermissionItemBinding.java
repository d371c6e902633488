/*
 * Wraps the root of the miniapp_more_setting_permission_item layout without child fields. Because
 * bind searches for no children, it always succeeds and getRoot returns the view given.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class MiniappMoreSettingPermissionItemBinding implements ViewBinding {
  private final View rootView;

  private MiniappMoreSettingPermissionItemBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MiniappMoreSettingPermissionItemBinding bind(View rootView) {
    return new MiniappMoreSettingPermissionItemBinding(rootView);
  }

  /**
   * Inflated unattached; addView to parent runs only when attachToParent is true, and a null
   * parent then throws.
   */
  public static MiniappMoreSettingPermissionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.miniapp_more_setting_permission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
