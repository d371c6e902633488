/*
 * Holds typed references to the empty state item layout: an image, two TextViews and the
 * LinearLayout root, which is also exposed as llAutomationEmpty. bind resolves the image and the
 * two TextViews and takes the root for the remaining field; inflate creates the tree first and
 * then calls bind. bind throws if any of the three children is absent, so each field is non-null
 * once it returns.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

/**
 * androidx.viewbinding.ViewBinding implementation for R.layout.empty_item
 */
public final class EmptyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Refers to the same LinearLayout as the root, since bind assigns it from rootView.
   */
  @NonNull
  public final LinearLayout llAutomationEmpty;

  @NonNull
  public final TextView tvAddScene;

  @NonNull
  public final TextView tvNoScene;

  private EmptyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout llAutomationEmpty, @NonNull TextView tvAddScene,
      @NonNull TextView tvNoScene) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.llAutomationEmpty = llAutomationEmpty;
    this.tvAddScene = tvAddScene;
    this.tvNoScene = tvNoScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyItemBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each child lookup, so a break carries the ID of the first view not
    // found; the three lookups run image, add text, then no-scene text.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // Taken from the root by cast rather than found by ID, so it never causes a break and id is
      // not updated for it; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout llAutomationEmpty = (LinearLayout) rootView;

      id = R.id.tv_add_scene;
      TextView tvAddScene = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddScene == null) {
        break missingId;
      }

      id = R.id.tv_no_scene;
      TextView tvNoScene = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoScene == null) {
        break missingId;
      }

      return new EmptyItemBinding((LinearLayout) rootView, ivEmpty, llAutomationEmpty, tvAddScene,
          tvNoScene);
    }
    // Reached only by a break; the resource name of the last ID searched becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters; attachment, if asked, goes through
    // addView before bind.
    View root = inflater.inflate(R.layout.empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
