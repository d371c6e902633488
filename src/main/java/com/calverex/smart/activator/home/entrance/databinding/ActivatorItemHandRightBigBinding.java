/*
 * Binds the activator_item_hand_right_big layout: a FrameLayout root with four required children,
 * an ImageView, a LinearLayout and two TextViews. inflate creates the tree from that resource and
 * passes it to bind, which searches the root's children for each id in turn and stores them in
 * final fields. It exposes the same field names and types as ActivatorItemHandRightBinding, but
 * each class inflates and checks only its own layout resource.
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

public final class ActivatorItemHandRightBigBinding implements ViewBinding {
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

  private ActivatorItemHandRightBigBinding(@NonNull FrameLayout rootView,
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

  @NonNull
  public static ActivatorItemHandRightBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached even when a parent is given, so bind always receives the item's own
   * FrameLayout root. The parent only supplies layout params, unless attachToParent asks for
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivatorItemHandRightBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_item_hand_right_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorItemHandRightBigBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Lookups run in field order. If ll_bg and tv_config_right_item are both absent, the search
    // stops at ll_bg and the error names it.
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

      // The FrameLayout cast is checked only here, after all four children were found.
      return new ActivatorItemHandRightBigBinding((FrameLayout) rootView, configRightItemImg, llBg,
          tvConfigRightItem, tvConfigRightItemCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
