/*
 * Binds the item_account_view layout: a RelativeLayout root with three image views and left and
 * right text views. bind finds the five children by id in order and fails fast on the first absent
 * one. The rlAccview field is not looked up at all; it is the root view itself, so it and getRoot
 * return the same object.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

public final class ItemAccountViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final TextView rightTv;

  /**
   * This is the same object as rootView, so changes made through it affect the whole item.
   */
  @NonNull
  public final RelativeLayout rlAccview;

  private ItemAccountViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivHead, @NonNull ImageView ivLogo, @NonNull TextView leftTv,
      @NonNull TextView rightTv, @NonNull RelativeLayout rlAccview) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivHead = ivHead;
    this.ivLogo = ivLogo;
    this.leftTv = leftTv;
    this.rightTv = rightTv;
    this.rlAccview = rlAccview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and any attaching is done by hand, so bind always
    // receives the item's own root.
    View root = inflater.inflate(R.layout.item_account_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountViewBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // The resource id is iv_logo, while the field is named ivLogo. Renaming the id in the layout
      // requires changing this reference.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.leftTv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.rightTv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      // No lookup is made here. The root is reused, because a child search would not return the
      // root for its own id.
      RelativeLayout rlAccview = (RelativeLayout) rootView;

      // The root is cast twice, once for rootView and once above for rlAccview. Both casts require
      // a RelativeLayout top element.
      return new ItemAccountViewBinding((RelativeLayout) rootView, ivArrow, ivHead, ivLogo, leftTv,
          rightTv, rlAccview);
    }
    // The message names the id held when the block was left, which is the first child that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
