/*
 * Wraps the root of the activity_mqttdemo layout. There are no child fields, so bind always
 * succeeds and getRoot returns whatever view it received.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ActivityMqttdemoBinding implements ViewBinding {
  private final View rootView;

  private ActivityMqttdemoBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityMqttdemoBinding bind(View rootView) {
    return new ActivityMqttdemoBinding(rootView);
  }

  /**
   * The root is inflated unattached and added to parent only when requested, which requires parent
   * to be non-null.
   */
  public static ActivityMqttdemoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mqttdemo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
