/*
 * Binds the activity_select_zone layout, a LinearLayout root holding one RecyclerView. inflate
 * creates the views, and bind checks that the RecyclerView exists before returning a binding that
 * exposes it and the root.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ActivitySelectZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvZones;

  private ActivitySelectZoneBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvZones) {
    this.rootView = rootView;
    this.rvZones = rvZones;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_zone, parent, false);
    // parent may be null only when attachToParent is false. The tree is inflated without
    // attaching, so bind always receives the bare root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectZoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvZones;
      // With only one required view, the labelled block has a single exit; a missing list leaves
      // id at R.id.rvZones for the message below.
      RecyclerView rvZones = ViewBindings.findChildViewById(rootView, id);
      if (rvZones == null) {
        break missingId;
      }

      return new ActivitySelectZoneBinding((LinearLayout) rootView, rvZones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
