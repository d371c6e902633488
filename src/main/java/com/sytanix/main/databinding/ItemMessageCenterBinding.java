/*
 * Binds the item_message_center layout, whose root is a RelativeLayout, to eight typed child view
 * fields. Inflating goes through the three-argument inflate, which always ends in bind. bind looks
 * up each child by ID in field order and either builds the binding or throws for the first ID it
 * cannot find. The fields are final and set once in the private constructor, so one instance
 * always refers to the same view tree.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ItemMessageCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMessageType;

  @NonNull
  public final TextView tvRight;

  private ItemMessageCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivIcon, @NonNull ImageView ivPoint,
      @NonNull LinearLayout llLeft, @NonNull RelativeLayout rlIcon, @NonNull TextView tvContent,
      @NonNull TextView tvMessageType, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivIcon = ivIcon;
    this.ivPoint = ivPoint;
    this.llLeft = llLeft;
    this.rlIcon = rlIcon;
    this.tvContent = tvContent;
    this.tvMessageType = tvMessageType;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so the root is returned detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root get layout params suited to that
    // parent. If attachToParent is true, parent must not be null, because it is dereferenced in
    // the next step.
    View root = inflater.inflate(R.layout.item_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageCenterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs. Any failed lookup jumps past the constructor call to
    // the throw below, with id still holding the ID that failed.
    missingId: {
      // findChildViewById searches only below the root, so a root that carries one of these IDs
      // itself does not satisfy the check.
      id = R.id.ivDeviceIcon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPoint;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.llLeft;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvMessageType;
      TextView tvMessageType = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageType == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. The cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new ItemMessageCenterBinding((RelativeLayout) rootView, ivDeviceIcon, ivIcon, ivPoint,
          llLeft, rlIcon, tvContent, tvMessageType, tvRight);
    }
    // If ivIcon is the first missing view, id equals R.id.ivIcon here and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
