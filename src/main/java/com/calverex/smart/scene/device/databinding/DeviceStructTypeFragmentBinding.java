/*
 * Wraps the device_struct_type_fragment layout, whose root is the RecyclerView itself.
 * rvStructProperty and getRoot therefore return one and the same object, and both inflate
 * overloads reach it through bind.
 */
package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.device.R;

public final class DeviceStructTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvStructProperty;

  private DeviceStructTypeFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvStructProperty) {
    this.rootView = rootView;
    this.rvStructProperty = rvStructProperty;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceStructTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceStructTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the addView below throws a
    // NullPointerException. The inflater uses parent only for layout parameters.
    View root = inflater.inflate(R.layout.device_struct_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceStructTypeFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the layout's shape: a root that is not a RecyclerView throws
    // ClassCastException.
    RecyclerView rvStructProperty = (RecyclerView) rootView;

    return new DeviceStructTypeFragmentBinding((RecyclerView) rootView, rvStructProperty);
  }
}
