/*
 * Holds typed references into the activity_dev_edit layout. inflate builds the view tree from that
 * resource and passes its root to bind, which looks up the action_bar_layout and
 * rv_recycler_dev_info children and wraps them, with the root, in one instance whose fields never
 * change. Callers can also call bind directly on a tree they inflated themselves, as long as its
 * root is a LinearLayout and both children exist.
 */
package com.calverex.device.base.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.device.base.info.R;

public final class ActivityDevEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rvRecyclerDevInfo;

  private ActivityDevEditBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout,
      @NonNull RecyclerView rvRecyclerDevInfo) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvRecyclerDevInfo = rvRecyclerDevInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params for the root without attaching it;
    // attaching is done below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dev_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevEditBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_recycler_dev_info;
      RecyclerView rvRecyclerDevInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerDevInfo == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, or a ClassCastException is thrown.
      return new ActivityDevEditBinding((LinearLayout) rootView, actionBarLayout,
          rvRecyclerDevInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
