/*
 * Binds the device_condition_detail_activity layout to typed references. inflate turns the layout
 * into views, then bind finds the fragment container and the toolbar under the LinearLayout root
 * and stores them in final fields. Both inflate overloads end in bind, so the same lookup and
 * failure rules apply whether the caller inflates here or passes in a view that is already
 * inflated.
 */
package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class DeviceConditionDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvDatapointDetail;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private DeviceConditionDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvDatapointDetail, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.fcvDatapointDetail = fcvDatapointDetail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceConditionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConditionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attaching happens
    // below through addView, so a true attachToParent needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.device_condition_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceConditionDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so when a view is missing, the break leaves id on that
    // view and the message below names it. For example, a layout with the container but no toolbar
    // reports the toolbar id.
    missingId: {
      id = R.id.fcv_datapoint_detail;
      FragmentContainerView fcvDatapointDetail = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fcvDatapointDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups pass, so a root of another type
      // throws ClassCastException here.
      return new DeviceConditionDetailActivityBinding((LinearLayout) rootView, fcvDatapointDetail,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
