/*
 * Binds the layout_custom layout: a LinearLayout root with one required image child. bind looks up
 * the image by the iv_gift id and throws a NullPointerException with its resource name if it is
 * absent. llCustom is not looked up; it is the root itself, so it and getRoot return the same
 * LinearLayout.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

public final class LayoutCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGift;

  /**
   * This is the root view, reused under a second name.
   */
  @NonNull
  public final LinearLayout llCustom;

  private LayoutCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGift,
      @NonNull LinearLayout llCustom) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.llCustom = llCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout params, and attaching is done just below when it is requested.
    View root = inflater.inflate(R.layout.layout_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomBinding bind(@NonNull View rootView) {
    // The resource id is iv_gift, while the field is named ivGift.
    int id = R.id.iv_gift;
    ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
    if (ivGift == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is reused rather than searched for, because a child lookup does not return the root
    // for its own id.
    LinearLayout llCustom = (LinearLayout) rootView;

    // Both this cast and the one above require the layout's top element to be a LinearLayout.
    return new LayoutCustomBinding((LinearLayout) rootView, ivGift, llCustom);
  }
}
