/*
 * Keeps the root of the activity_miniapp_setting_authinfo_detail layout with no typed child
 * fields. bind never searches for children, so it cannot throw over a missing id and getRoot
 * returns the given view.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ActivityMiniappSettingAuthinfoDetailBinding implements ViewBinding {
  private final View rootView;

  private ActivityMiniappSettingAuthinfoDetailBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityMiniappSettingAuthinfoDetailBinding bind(View rootView) {
    return new ActivityMiniappSettingAuthinfoDetailBinding(rootView);
  }

  /**
   * Inflated unattached; the root joins parent by addView only when attachToParent is true, so
   * parent must be non-null in that case.
   */
  public static ActivityMiniappSettingAuthinfoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_miniapp_setting_authinfo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
