/*
 * Binds item_space_page_door_lock_view and exposes eight typed references: three
 * ConstraintLayouts, a FrameLayout, an ImageView, an IconFontView and two TextViews. bind looks up
 * seven of them by ID below the root in a fixed order and takes clView from the root itself. It
 * then builds the binding or throws with the resource name of the first missing ID. inflate only
 * creates the tree and optionally attaches it before calling bind.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;

public final class ItemSpacePageDoorLockViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here clContainer is a descendant found by R.id.cl_container, not the root.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clIcon;

  /**
   * Same object as rootView and getRoot(); it is assigned from the root rather than looked up.
   */
  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivDo;

  @NonNull
  public final IconFontView ivIcon;

  @NonNull
  public final TextView tvLockName;

  @NonNull
  public final TextView tvName;

  private ItemSpacePageDoorLockViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clIcon,
      @NonNull ConstraintLayout clView, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivDo, @NonNull IconFontView ivIcon, @NonNull TextView tvLockName,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clIcon = clIcon;
    this.clView = clView;
    this.flContainer = flContainer;
    this.ivDo = ivDo;
    this.ivIcon = ivIcon;
    this.tvLockName = tvLockName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageDoorLockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageDoorLockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_space_page_door_lock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageDoorLockViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which ID is reported. For example, with both cl_container and
      // tv_name absent, the message names cl_container.
      id = R.id.cl_container;
      ConstraintLayout clContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cl_icon;
      ConstraintLayout clIcon = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clIcon == null) {
        break missingId;
      }

      // Assigned from the root with no lookup, so this field can never cause a missing-ID error.
      ConstraintLayout clView = (ConstraintLayout) rootView;

      id = R.id.fl_container;
      FrameLayout flContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_do;
      ImageView ivDo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDo == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // The cast requires the layout to declare iv_icon as an IconFontView; any other view type
      // fails with ClassCastException.
      IconFontView ivIcon = (IconFontView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_lock_name;
      TextView tvLockName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLockName == null) {
        break missingId;
      }

      // tvLockName and tvName are separate TextViews with distinct IDs, and both must exist for
      // bind to succeed.
      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSpacePageDoorLockViewBinding((ConstraintLayout) rootView, clContainer, clIcon,
          clView, flContainer, ivDo, ivIcon, tvLockName, tvName);
    }
    // Only the first missing ID is named; views later in the order are never checked once one
    // lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
