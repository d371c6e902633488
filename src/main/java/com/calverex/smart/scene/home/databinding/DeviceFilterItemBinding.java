/*
 * Holds typed references to the views of the device filter item layout: a CardView root holding an
 * icon, a check image, a content ConstraintLayout and a title. inflate builds the view tree and
 * passes it to bind, and bind can also be called on a tree already inflated from that layout. bind
 * looks up each child once and throws if any is absent, so every public field is non-null for the
 * life of the binding.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

/**
 * androidx.viewbinding.ViewBinding implementation for R.layout.device_filter_item
 */
public final class DeviceFilterItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ThingSimpleDraweeView imgSdvIcon;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final ThingTextView tvTitle;

  private DeviceFilterItemBinding(@NonNull CardView rootView,
      @NonNull ThingSimpleDraweeView imgSdvIcon, @NonNull ImageView ivCheck,
      @NonNull ConstraintLayout rootContent, @NonNull ThingTextView tvTitle) {
    this.rootView = rootView;
    this.imgSdvIcon = imgSdvIcon;
    this.ivCheck = ivCheck;
    this.rootContent = rootContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID to id before searching, so a break leaves id naming the first view
    // not found; the checks run in field order and stop at that first miss.
    missingId: {
      id = R.id.img_sdv_icon;
      ThingSimpleDraweeView imgSdvIcon = (ThingSimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imgSdvIcon == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.root_content;
      ConstraintLayout rootContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ThingTextView tvTitle = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a CardView; any other root throws
      // ClassCastException here even when every child was found.
      return new DeviceFilterItemBinding((CardView) rootView, imgSdvIcon, ivCheck, rootContent,
          tvTitle);
    }
    // Reached only through a break; the resource name replaces the bare integer ID in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DeviceFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters for the root, and when attachment
    // is asked for, addView does it before bind runs.
    View root = inflater.inflate(R.layout.device_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
