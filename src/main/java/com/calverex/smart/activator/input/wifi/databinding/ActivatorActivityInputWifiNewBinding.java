/*
 * Wraps a layout whose root is a FrameLayout and binds no child views by id, so a binding holds
 * only that root. Both inflate overloads end in bind, which rejects a null view and casts the
 * root.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.input.wifi.R;

public final class ActivatorActivityInputWifiNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivatorActivityInputWifiNewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityInputWifiNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityInputWifiNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a given parent supply layout params; adding the view by hand below
    // keeps root as the inflated view, not the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.activator_activity_input_wifi_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityInputWifiNewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a FrameLayout, or this cast throws ClassCastException.
    return new ActivatorActivityInputWifiNewBinding((FrameLayout) rootView);
  }
}
