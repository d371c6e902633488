/*
 * Wraps the panel_recycle_item_choose_item layout: a RelativeLayout root with the iv_choose_icon
 * ImageView and the sd_panel_choose_icon SimpleDraweeView. inflate builds it and calls bind, which
 * looks up iv_choose_icon first, then sd_panel_choose_icon, and throws on the first one it cannot
 * find.
 */
package com.calverex.device.base.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.device.base.info.R;

public final class PanelRecycleItemChooseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChooseIcon;

  @NonNull
  public final SimpleDraweeView sdPanelChooseIcon;

  private PanelRecycleItemChooseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivChooseIcon, @NonNull SimpleDraweeView sdPanelChooseIcon) {
    this.rootView = rootView;
    this.ivChooseIcon = ivChooseIcon;
    this.sdPanelChooseIcon = sdPanelChooseIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelRecycleItemChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelRecycleItemChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The three-argument form lets a caller pass a parent so the root receives layout params from
    // it without being attached; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.panel_recycle_item_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelRecycleItemChooseItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Breaking out skips the return, so control falls to the throw below with id set to whichever
    // lookup failed.
    missingId: {
      id = R.id.iv_choose_icon;
      ImageView ivChooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseIcon == null) {
        break missingId;
      }

      id = R.id.sd_panel_choose_icon;
      SimpleDraweeView sdPanelChooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdPanelChooseIcon == null) {
        break missingId;
      }

      return new PanelRecycleItemChooseItemBinding((RelativeLayout) rootView, ivChooseIcon,
          sdPanelChooseIcon);
    }
    // getResourceName gives the full resource name for the message; NullPointerException is
    // unchecked, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
