/*
 * Gives typed access to the views of the layout_device_empty layout. Both inflate overloads
 * inflate it and pass the root to bind, which finds the llAdd child and builds the holder; bind
 * also works on a view inflated elsewhere. rlEmpty and the root are the same RelativeLayout.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class LayoutDeviceEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final RelativeLayout rlEmpty;

  private LayoutDeviceEmptyBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llAdd,
      @NonNull RelativeLayout rlEmpty) {
    this.rootView = rootView;
    this.llAdd = llAdd;
    this.rlEmpty = rlEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and attaching happens
    // through addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_device_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id holding the ID of the view that was not found, which the exception below
    // turns into its resource name.
    missingId: {
      id = R.id.llAdd;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      // rlEmpty is the root itself, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rlEmpty = (RelativeLayout) rootView;

      return new LayoutDeviceEmptyBinding((RelativeLayout) rootView, llAdd, rlEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
