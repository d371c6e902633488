/*
 * Binds the network-configuration tip layout, whose root is a ScrollView. No child views are
 * exposed, so the binding holds only the root, reached through getRoot. Both inflate overloads end
 * in bind.
 */
package com.sytanix.iot.adddevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytanix.iot.adddevice.R;

public final class ActivityConfigNetworkTipBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ActivityConfigNetworkTipBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigNetworkTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigNetworkTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the ScrollView itself; a true value would return
    // the parent.
    View root = inflater.inflate(R.layout.activity_config_network_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigNetworkTipBinding bind(@NonNull View rootView) {
    // With no child lookups, bind's checks are this null test and the ScrollView cast below; a
    // root of another type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityConfigNetworkTipBinding((ScrollView) rootView);
  }
}
