/*
 * Holds typed references to the device-binding screen: a RelativeLayout root with a next Button,
 * two RecyclerViews and two TextViews for adding and success states. Layouts come either from one
 * of the inflate overloads or from an existing view passed to bind. Either way, bind must find all
 * five children by ID, or it throws naming the first one absent.
 */
package com.sytanix.iot.adddevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.iot.adddevice.R;

public final class ActivityBindDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RecyclerView rvAdding;

  @NonNull
  public final RecyclerView rvSuccess;

  @NonNull
  public final TextView tvAdding;

  @NonNull
  public final TextView tvSuccess;

  private ActivityBindDeviceBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull RecyclerView rvAdding, @NonNull RecyclerView rvSuccess, @NonNull TextView tvAdding,
      @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rvAdding = rvAdding;
    this.rvSuccess = rvSuccess;
    this.tvAdding = tvAdding;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent, so the root's XML layout parameters are not
   * applied.
   */
  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind needs.
    // Attaching is then done by hand when requested.
    View root = inflater.inflate(R.layout.activity_bind_device, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order: btnNext, rvAdding, rvSuccess, tvAdding, tvSuccess. Because id is
    // set before each search, a break leaves it on the first view not found.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rvAdding;
      RecyclerView rvAdding = ViewBindings.findChildViewById(rootView, id);
      if (rvAdding == null) {
        break missingId;
      }

      id = R.id.rvSuccess;
      RecyclerView rvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (rvSuccess == null) {
        break missingId;
      }

      id = R.id.tvAdding;
      TextView tvAdding = ViewBindings.findChildViewById(rootView, id);
      if (tvAdding == null) {
        break missingId;
      }

      id = R.id.tvSuccess;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout with any other top element throws
      // ClassCastException.
      return new ActivityBindDeviceBinding((RelativeLayout) rootView, btnNext, rvAdding, rvSuccess,
          tvAdding, tvSuccess);
    }
    // Converts the ID into a "package:id/name" string for the message, for example ending in
    // ":id/rvSuccess" when that list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
