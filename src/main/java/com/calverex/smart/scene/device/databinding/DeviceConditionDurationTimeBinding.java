/*
 * Binds the device_condition_duration_time layout, keeping its LinearLayout root, the
 * np_choose_time view and the toolbar. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first required id it cannot find.
 */
package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class DeviceConditionDurationTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so the layout may put any widget type at this id without a cast failure
   * in bind.
   */
  @NonNull
  public final View npChooseTime;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private DeviceConditionDurationTimeBinding(@NonNull LinearLayout rootView,
      @NonNull View npChooseTime, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.npChooseTime = npChooseTime;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceConditionDurationTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConditionDurationTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards keeps a single path into bind.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.device_condition_duration_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceConditionDurationTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.np_choose_time;
      View npChooseTime = ViewBindings.findChildViewById(rootView, id);
      if (npChooseTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after both lookups have passed, so a layout whose root is
      // another type throws ClassCastException here, not the missing-view error.
      return new DeviceConditionDurationTimeBinding((LinearLayout) rootView, npChooseTime, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
