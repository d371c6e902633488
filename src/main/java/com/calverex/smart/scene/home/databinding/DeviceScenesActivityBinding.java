/*
 * Holds typed references to the views of the device scenes screen layout, whose FrameLayout root
 * contains a nested scroll view, a toolbar, two RecyclerViews with their heading TextViews and a
 * TextView for the empty state. inflate builds the tree from that layout and hands it to bind,
 * which resolves all seven children before constructing the binding. If any one is absent, bind
 * throws instead of returning a partly filled object, so callers can use every field without null
 * checks. The binding only stores the views it is given and keeps no other state.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * androidx.viewbinding.ViewBinding implementation for R.layout.device_scenes_activity
 */
public final class DeviceScenesActivityBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvDeviceAutomation;

  @NonNull
  public final RecyclerView rvDeviceManual;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvAutomation;

  @NonNull
  public final TextView tvManual;

  @NonNull
  public final TextView tvSceneEmpty;

  /**
   * Private, so the only ways to get an instance are bind and the two inflate methods, which pass
   * it only views that bind has checked.
   */
  private DeviceScenesActivityBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvDeviceAutomation,
      @NonNull RecyclerView rvDeviceManual, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvAutomation, @NonNull TextView tvManual, @NonNull TextView tvSceneEmpty) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.rvDeviceAutomation = rvDeviceAutomation;
    this.rvDeviceManual = rvDeviceManual;
    this.toolbar = toolbar;
    this.tvAutomation = tvAutomation;
    this.tvManual = tvManual;
    this.tvSceneEmpty = tvSceneEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScenesActivityBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order the fields are declared, and each one records its ID first; a
    // null result breaks to the throw below with id set to the view that was missing. For example,
    // if the toolbar is absent, the three views before it are found, id holds R.id.toolbar, and
    // neither text view is searched.
    missingId: {
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_device_automation;
      RecyclerView rvDeviceAutomation = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceAutomation == null) {
        break missingId;
      }

      id = R.id.rv_device_manual;
      RecyclerView rvDeviceManual = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceManual == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_automation;
      TextView tvAutomation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAutomation == null) {
        break missingId;
      }

      id = R.id.tv_manual;
      TextView tvManual = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.tv_scene_empty;
      TextView tvSceneEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSceneEmpty == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a tree inflated from a different layout
      // throws ClassCastException here.
      return new DeviceScenesActivityBinding((FrameLayout) rootView, nestedScrollView,
          rvDeviceAutomation, rvDeviceManual, toolbar, tvAutomation, tvManual, tvSceneEmpty);
    }
    // Reached only by a break, so id always holds a real lookup target here; its resource name
    // makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DeviceScenesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScenesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the parent is used only to produce layout
    // parameters, and attachment, when asked for, happens through addView before bind.
    View root = inflater.inflate(R.layout.device_scenes_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
