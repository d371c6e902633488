/*
 * Binds the fragment_device_filter layout: a FrameLayout root holding a ConstraintLayout, a
 * toolbar, a RecyclerView, a TextView and two plain Views. inflate creates the root, and bind
 * looks up the six children by id in order. bind fails on the first absent child with a
 * NullPointerException that names it.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentDeviceFilterBinding implements ViewBinding {
  /**
   * The root is typed FrameLayout, so bind requires the inflated view to be one; getRoot returns
   * it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final View touchOutside;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private; reached only from bind once all six lookups have returned non-null views.
   */
  private FragmentDeviceFilterBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull View fakeStatusBar, @NonNull RecyclerView rvDevice,
      @NonNull ThingCommonToolbar toolbar, @NonNull View touchOutside,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.fakeStatusBar = fakeStatusBar;
    this.rvDevice = rvDevice;
    this.toolbar = toolbar;
    this.touchOutside = touchOutside;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. addView below does the
    // attach and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceFilterBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so on a break it names the child that was
    // missing. For instance, a layout lacking rv_device stops after two found views, with id set
    // to R.id.rv_device.
    int id;
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The unchecked FrameLayout cast happens only after every child is found.
      return new FragmentDeviceFilterBinding((FrameLayout) rootView, clRoot, fakeStatusBar,
          rvDevice, toolbar, touchOutside, tvEmpty);
    }
    // Only reached via break; the message carries the resource's full name rather than its int
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
