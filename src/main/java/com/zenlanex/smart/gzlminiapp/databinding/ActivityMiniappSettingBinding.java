/*
 * Binding for the activity_miniapp_setting layout that stores only its root. bind performs no
 * lookups, so any view, even one from another layout, is accepted.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ActivityMiniappSettingBinding implements ViewBinding {
  private final View rootView;

  private ActivityMiniappSettingBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityMiniappSettingBinding bind(View rootView) {
    return new ActivityMiniappSettingBinding(rootView);
  }

  /**
   * Inflates without attaching and then adds to parent only if attachToParent is true; that path
   * needs a non-null parent.
   */
  public static ActivityMiniappSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_miniapp_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
