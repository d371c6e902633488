/*
 * Holds only the root of the item_miniapp_setting_authinfo_list layout. bind performs no child
 * lookups, so it accepts any view and never throws for a missing id.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ItemMiniappSettingAuthinfoListBinding implements ViewBinding {
  private final View rootView;

  private ItemMiniappSettingAuthinfoListBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemMiniappSettingAuthinfoListBinding bind(View rootView) {
    return new ItemMiniappSettingAuthinfoListBinding(rootView);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true;
   * that path requires a non-null parent.
   */
  public static ItemMiniappSettingAuthinfoListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_miniapp_setting_authinfo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
