/*
 * Binds the shopping_service_fragment layout to five typed view fields under a FrameLayout root.
 * inflate creates the view tree, optionally adds it to a parent, and hands the root to bind. bind
 * resolves each child by ID in a fixed order and builds the instance only when all five are found.
 * The first absent view stops the lookup and is reported by resource name in a
 * NullPointerException.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ShoppingServiceFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThingCommonButton btnShopping;

  @NonNull
  public final ImageView ivShoppingBg;

  @NonNull
  public final ImageView ivShoppingClose;

  @NonNull
  public final TextView tvPushType;

  @NonNull
  public final TextView tvServiceHint;

  /**
   * Private so that instances come only from bind, which has already checked that every field is
   * non-null.
   */
  private ShoppingServiceFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ThingCommonButton btnShopping, @NonNull ImageView ivShoppingBg,
      @NonNull ImageView ivShoppingClose, @NonNull TextView tvPushType,
      @NonNull TextView tvServiceHint) {
    this.rootView = rootView;
    this.btnShopping = btnShopping;
    this.ivShoppingBg = ivShoppingBg;
    this.ivShoppingClose = ivShoppingClose;
    this.tvPushType = tvPushType;
    this.tvServiceHint = tvServiceHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static ShoppingServiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingServiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the root itself afterwards; with attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.shopping_service_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingServiceFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: button, background image, close image, push-type text, hint text.
    // If both the close image and the hint text are missing, only iv_shopping_close is reported,
    // because id is overwritten just before each check and the first failure breaks out.
    missingId: {
      id = R.id.btn_shopping;
      ThingCommonButton btnShopping = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShopping == null) {
        break missingId;
      }

      id = R.id.iv_shopping_bg;
      ImageView ivShoppingBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingBg == null) {
        break missingId;
      }

      id = R.id.iv_shopping_close;
      ImageView ivShoppingClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingClose == null) {
        break missingId;
      }

      id = R.id.tv_push_type;
      TextView tvPushType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPushType == null) {
        break missingId;
      }

      id = R.id.tv_service_hint;
      TextView tvServiceHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceHint == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if bind is given a view with
      // another root type.
      return new ShoppingServiceFragmentBinding((FrameLayout) rootView, btnShopping, ivShoppingBg,
          ivShoppingClose, tvPushType, tvServiceHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
