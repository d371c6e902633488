/*
 * Binds the activity_device_detail layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind finds one plain View and one RecyclerView by ID
 * and stores them with the root. The root must be a LinearLayout and both children must be
 * present, or bind throws before any binding object exists.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;

public final class ActivityDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers that need methods of a narrower class must cast it themselves.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rvRecyclerDeviceInfo;

  private ActivityDeviceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rvRecyclerDeviceInfo) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvRecyclerDeviceInfo = rvRecyclerDeviceInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it; attaching stays
    // false here and is done by addView below, so attachToParent true with a null parent fails
    // with NullPointerException.
    View root = inflater.inflate(R.layout.activity_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceDetailBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID it tried, so the
    // code after the block names exactly that view; reaching the return means both lookups
    // succeeded.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_recycler_device_info;
      RecyclerView rvRecyclerDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerDeviceInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even when
      // both children were found.
      return new ActivityDeviceDetailBinding((LinearLayout) rootView, actionBarLayout,
          rvRecyclerDeviceInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
