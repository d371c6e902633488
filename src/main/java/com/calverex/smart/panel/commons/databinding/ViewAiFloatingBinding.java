/*
 * Binds the view_ai_floating layout, whose FrameLayout root is also exposed as cardItemFx, to a
 * SimpleDraweeView, two FrameLayouts and two ImageViews found beneath it. Both inflate overloads
 * create the tree and call bind. bind checks the five children by id in declaration order and
 * builds the holder only when all of them are present. A missing child ends the search and its id
 * is turned into the exception message; the root itself is cast before any lookup.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.panel.commons.R;

public final class ViewAiFloatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a separate child: bind fills it with the same view as rootView.
   */
  @NonNull
  public final FrameLayout cardItemFx;

  @NonNull
  public final SimpleDraweeView ivDefault;

  @NonNull
  public final FrameLayout leftCollapse;

  @NonNull
  public final ImageView leftHandle;

  @NonNull
  public final FrameLayout rightCollapse;

  @NonNull
  public final ImageView rightHandle;

  private ViewAiFloatingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardItemFx,
      @NonNull SimpleDraweeView ivDefault, @NonNull FrameLayout leftCollapse,
      @NonNull ImageView leftHandle, @NonNull FrameLayout rightCollapse,
      @NonNull ImageView rightHandle) {
    this.rootView = rootView;
    this.cardItemFx = cardItemFx;
    this.ivDefault = ivDefault;
    this.leftCollapse = leftCollapse;
    this.leftHandle = leftHandle;
    this.rightCollapse = rightCollapse;
    this.rightHandle = rightHandle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachment false lets the inflater apply the parent's layout
    // params to the root; the optional addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_ai_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiFloatingBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id reported in the exception.
    FrameLayout cardItemFx = (FrameLayout) rootView;
    int id;
    // Because cardItemFx was cast above this block, a root that is not a FrameLayout throws
    // ClassCastException before any child lookup. Otherwise, for example, a layout lacking only
    // right_handle passes four checks and reports right_handle.
    missingId: {
      id = R.id.ivDefault;
      SimpleDraweeView ivDefault = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.left_collapse;
      FrameLayout leftCollapse = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftCollapse == null) {
        break missingId;
      }

      id = R.id.left_handle;
      ImageView leftHandle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftHandle == null) {
        break missingId;
      }

      id = R.id.right_collapse;
      FrameLayout rightCollapse = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightCollapse == null) {
        break missingId;
      }

      id = R.id.right_handle;
      ImageView rightHandle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightHandle == null) {
        break missingId;
      }

      return new ViewAiFloatingBinding((FrameLayout) rootView, cardItemFx, ivDefault, leftCollapse,
          leftHandle, rightCollapse, rightHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
