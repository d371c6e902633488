/*
 * Binds the config_activity_free_scan_device_bind layout, a RelativeLayout root with one
 * RelativeLayout content child. Both inflate overloads end in bind, which resolves
 * rl_thing_device_bind_content and throws naming it when it is absent. Each instance therefore
 * holds a non-null root and content view.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigActivityFreeScanDeviceBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlThingDeviceBindContent;

  private ConfigActivityFreeScanDeviceBindBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlThingDeviceBindContent) {
    this.rootView = rootView;
    this.rlThingDeviceBindContent = rlThingDeviceBindContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives this layout's own root. An attachToParent of true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.config_activity_free_scan_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityFreeScanDeviceBindBinding bind(@NonNull View rootView) {
    // Set before the single lookup so the throw after the labelled block can turn it into a
    // resource name.
    int id;
    missingId: {
      id = R.id.rl_thing_device_bind_content;
      // A null from this call counts as the child being absent. A view of another type under this
      // ID instead throws ClassCastException at the cast.
      RelativeLayout rlThingDeviceBindContent = (RelativeLayout) ViewBindings.a(id, rootView);
      if (rlThingDeviceBindContent == null) {
        break missingId;
      }

      return new ConfigActivityFreeScanDeviceBindBinding((RelativeLayout) rootView,
          rlThingDeviceBindContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
