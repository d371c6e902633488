/*
 * Binds the item_device_drying_box layout, a RelativeLayout root with thirteen required views: a
 * HalfCircleProgressView, three ImageViews, three LinearLayouts, two inner RelativeLayouts, a
 * Switch and three TextViews. Either inflate overload builds the tree and passes its top view to
 * bind. bind resolves the thirteen ids one after another in a fixed order and stops at the first
 * absent view. A returned instance therefore has every field set, while a failure names a single
 * id even when several are absent.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;
import com.sytanix.main.ui.view.HalfCircleProgressView;

public final class ItemDeviceDryingBoxBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; rlCenter and rlTop are separate RelativeLayouts
   * found beneath it, not this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HalfCircleProgressView hvProgress;

  @NonNull
  public final ImageView ivControl;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final LinearLayout llCompleted;

  @NonNull
  public final LinearLayout llRemain;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RelativeLayout rlCenter;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Typed as the platform android.widget.Switch, so code that drives it must use that class.
   */
  @NonNull
  public final Switch swFeed;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRemainTime;

  private ItemDeviceDryingBoxBinding(@NonNull RelativeLayout rootView,
      @NonNull HalfCircleProgressView hvProgress, @NonNull ImageView ivControl,
      @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivOnline,
      @NonNull LinearLayout llCompleted, @NonNull LinearLayout llRemain,
      @NonNull LinearLayout llRight, @NonNull RelativeLayout rlCenter,
      @NonNull RelativeLayout rlTop, @NonNull Switch swFeed, @NonNull TextView tvConfirm,
      @NonNull TextView tvDeviceName, @NonNull TextView tvRemainTime) {
    this.rootView = rootView;
    this.hvProgress = hvProgress;
    this.ivControl = ivControl;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivOnline = ivOnline;
    this.llCompleted = llCompleted;
    this.llRemain = llRemain;
    this.llRight = llRight;
    this.rlCenter = rlCenter;
    this.rlTop = rlTop;
    this.swFeed = swFeed;
    this.tvConfirm = tvConfirm;
    this.tvDeviceName = tvDeviceName;
    this.tvRemainTime = tvRemainTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceDryingBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout_ attributes are ignored and the view comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceDryingBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters; attaching is done by addView below so
    // that bind still receives this layout's own top view.
    View root = inflater.inflate(R.layout.item_device_drying_box, parent, false);
    if (attachToParent) {
      // Reached with a null parent when attachToParent is true, which throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceDryingBoxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup searches the subtrees below rootView, so views nested in inner layouts are found
    // as well. Any null result breaks out with id set to the id just tried.
    missingId: {
      id = R.id.hvProgress;
      HalfCircleProgressView hvProgress = ViewBindings.findChildViewById(rootView, id);
      if (hvProgress == null) {
        break missingId;
      }

      id = R.id.ivControl;
      ImageView ivControl = ViewBindings.findChildViewById(rootView, id);
      if (ivControl == null) {
        break missingId;
      }

      id = R.id.ivDeviceIcon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.ivOnline;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.llCompleted;
      LinearLayout llCompleted = ViewBindings.findChildViewById(rootView, id);
      if (llCompleted == null) {
        break missingId;
      }

      id = R.id.llRemain;
      LinearLayout llRemain = ViewBindings.findChildViewById(rootView, id);
      if (llRemain == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.rlCenter;
      RelativeLayout rlCenter = ViewBindings.findChildViewById(rootView, id);
      if (rlCenter == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.swFeed;
      Switch swFeed = ViewBindings.findChildViewById(rootView, id);
      if (swFeed == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvRemainTime;
      TextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast fails with ClassCastException if
      // the layout's top view is not a RelativeLayout.
      return new ItemDeviceDryingBoxBinding((RelativeLayout) rootView, hvProgress, ivControl,
          ivDeviceIcon, ivOnline, llCompleted, llRemain, llRight, rlCenter, rlTop, swFeed,
          tvConfirm, tvDeviceName, tvRemainTime);
    }
    // Example: with hvProgress through rlTop present but swFeed missing, id is R.id.swFeed and the
    // message names swFeed. tvConfirm, tvDeviceName and tvRemainTime are never looked up, even if
    // they are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
