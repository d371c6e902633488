/*
 * Gives typed access to the scene_layout_icon_style layout, a RelativeLayout root holding an
 * ImageView and a SimpleDraweeView. bind finds the two children in a fixed order and stops at the
 * first one missing. The dialog bindings in this package also call bind on an included view of
 * this layout, so its checks run inside theirs. The root is exposed twice, through getRoot and as
 * rlStyleIconAndColor.
 */
package com.calverex.smart.scene.construct.databinding;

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
import com.calverex.smart.scene.construct.R;

public final class SceneLayoutIconStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStyleColorBg;

  @NonNull
  public final SimpleDraweeView ivStyleIcon;

  /**
   * This is the same object as rootView. findChildViewById only searches the views below the root,
   * so the root cannot find itself by id and is cast instead.
   */
  @NonNull
  public final RelativeLayout rlStyleIconAndColor;

  private SceneLayoutIconStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStyleColorBg, @NonNull SimpleDraweeView ivStyleIcon,
      @NonNull RelativeLayout rlStyleIconAndColor) {
    this.rootView = rootView;
    this.ivStyleColorBg = ivStyleColorBg;
    this.ivStyleIcon = ivStyleIcon;
    this.rlStyleIconAndColor = rlStyleIconAndColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLayoutIconStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLayoutIconStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView, returns this layout's own root to bind
    // rather than the parent.
    View root = inflater.inflate(R.layout.scene_layout_icon_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLayoutIconStyleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The checks run in this order, so if both children are missing the message names
      // iv_style_color_bg.
      id = R.id.iv_style_color_bg;
      ImageView ivStyleColorBg = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleColorBg == null) {
        break missingId;
      }

      id = R.id.iv_style_icon;
      SimpleDraweeView ivStyleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleIcon == null) {
        break missingId;
      }

      // The dialog bindings pass in a view they looked up themselves. If that view is not a
      // RelativeLayout, this cast throws ClassCastException after both children have been found.
      RelativeLayout rlStyleIconAndColor = (RelativeLayout) rootView;

      return new SceneLayoutIconStyleBinding((RelativeLayout) rootView, ivStyleColorBg, ivStyleIcon,
          rlStyleIconAndColor);
    }
    // getResourceName turns the numeric id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
