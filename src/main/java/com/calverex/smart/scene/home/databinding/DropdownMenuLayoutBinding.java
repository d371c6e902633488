/*
 * Holds typed references to the dropdown menu container: a FrameLayout root and a list popover
 * inside it. bind looks up the popover and exposes the root a second time as layoutPopview, and
 * inflate creates the tree from the layout before calling bind. A missing popover makes bind
 * throw.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.popover.ThingCommonListPopover;

/**
 * androidx.viewbinding.ViewBinding implementation for R.layout.dropdown_menu_layout
 */
public final class DropdownMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThingCommonListPopover clpFunc;

  /**
   * The same object as the root view, exposed as a public field, since bind assigns it from
   * rootView.
   */
  @NonNull
  public final FrameLayout layoutPopview;

  private DropdownMenuLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ThingCommonListPopover clpFunc, @NonNull FrameLayout layoutPopview) {
    this.rootView = rootView;
    this.clpFunc = clpFunc;
    this.layoutPopview = layoutPopview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Only the popover needs a lookup, so the only way to reach the throw is for that single child
    // to be absent.
    missingId: {
      id = R.id.clp_func;
      ThingCommonListPopover clpFunc = (ThingCommonListPopover) ViewBindings.findChildViewById(rootView, id);
      if (clpFunc == null) {
        break missingId;
      }

      // No lookup is done for this field: it is the root cast to FrameLayout, so it cannot be
      // missing, and a root of any other type throws ClassCastException here.
      FrameLayout layoutPopview = (FrameLayout) rootView;
      return new DropdownMenuLayoutBinding((FrameLayout) rootView, clpFunc, layoutPopview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DropdownMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; addView attaches the root when asked, and bind
    // runs after that.
    View root = inflater.inflate(R.layout.dropdown_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
