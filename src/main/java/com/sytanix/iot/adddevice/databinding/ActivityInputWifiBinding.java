/*
 * Holds typed references to the Wi-Fi input screen: a RelativeLayout root, a submit TextView, two
 * InputContainerView fields, a top ImageView, top and bottom LinearLayouts, and an alert TextView.
 * Both inflate overloads delegate to bind after optional attachment. bind looks up seven children
 * by ID, and any that is missing stops construction with a NullPointerException naming it.
 */
package com.sytanix.iot.adddevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.iot.adddevice.R;
import com.sytanix.iot.adddevice.ui.view.InputContainerView;

public final class ActivityInputWifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView and looked up as one in bind, so any TextView subclass under this ID
   * satisfies it.
   */
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final InputContainerView cvPassword;

  @NonNull
  public final InputContainerView cvWifi;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvSetAlert;

  private ActivityInputWifiBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSubmit,
      @NonNull InputContainerView cvPassword, @NonNull InputContainerView cvWifi,
      @NonNull ImageView ivTop, @NonNull LinearLayout llBottom, @NonNull LinearLayout llTop,
      @NonNull TextView tvSetAlert) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cvPassword = cvPassword;
    this.cvWifi = cvWifi;
    this.ivTop = ivTop;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.tvSetAlert = tvSetAlert;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout parameters are not applied and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind gets the layout root; attaching during inflate would hand
    // back the parent instead.
    View root = inflater.inflate(R.layout.activity_input_wifi, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputWifiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Seven lookups run in order: btnSubmit, cvPassword, cvWifi, ivTop, llBottom, llTop,
    // tvSetAlert. The first null breaks out with id still set to that view's ID, so later views
    // are not searched.
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cvPassword;
      InputContainerView cvPassword = ViewBindings.findChildViewById(rootView, id);
      if (cvPassword == null) {
        break missingId;
      }

      id = R.id.cvWifi;
      InputContainerView cvWifi = ViewBindings.findChildViewById(rootView, id);
      if (cvWifi == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tvSetAlert;
      TextView tvSetAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAlert == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException.
      return new ActivityInputWifiBinding((RelativeLayout) rootView, btnSubmit, cvPassword, cvWifi,
          ivTop, llBottom, llTop, tvSetAlert);
    }
    // Names the missing view by resource name, for example a string ending in ":id/cvWifi",
    // instead of its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
