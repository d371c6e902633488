/*
 * Binds the activator_item_hand_right layout, a FrameLayout root holding an ImageView, a
 * LinearLayout and two TextViews, all required. inflate builds the tree and passes its root to
 * bind, which looks up each child id in a fixed order and, once all are found, builds the binding
 * through the private constructor. A root lacking any id yields a NullPointerException naming it,
 * so no instance is built with a null view field.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

/**
 * Has the same field names, types and lookup order as ActivatorItemHandRightBigBinding, and
 * differs only in the layout resource it inflates, so each class has to match its own layout's
 * ids.
 */
public final class ActivatorItemHandRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView configRightItemImg;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView tvConfigRightItem;

  @NonNull
  public final TextView tvConfigRightItemCategory;

  private ActivatorItemHandRightBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView configRightItemImg, @NonNull LinearLayout llBg,
      @NonNull TextView tvConfigRightItem, @NonNull TextView tvConfigRightItemCategory) {
    this.rootView = rootView;
    this.configRightItemImg = configRightItemImg;
    this.llBg = llBg;
    this.tvConfigRightItem = tvConfigRightItem;
    this.tvConfigRightItemCategory = tvConfigRightItemCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the item's root is left without container layout params and detached.
   */
  @NonNull
  public static ActivatorItemHandRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemHandRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_item_hand_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorItemHandRightBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // ids are checked in the order config_right_item_img, ll_bg, tv_config_right_item,
    // tv_config_right_item_category, and the first absent one ends the search.
    missingId: {
      id = R.id.config_right_item_img;
      ImageView configRightItemImg = ViewBindings.findChildViewById(rootView, id);
      if (configRightItemImg == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.tv_config_right_item;
      TextView tvConfigRightItem = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigRightItem == null) {
        break missingId;
      }

      id = R.id.tv_config_right_item_category;
      TextView tvConfigRightItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigRightItemCategory == null) {
        break missingId;
      }

      return new ActivatorItemHandRightBinding((FrameLayout) rootView, configRightItemImg, llBg,
          tvConfigRightItem, tvConfigRightItemCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
