/*
 * Inflates detail_item_right_subtitle and wraps its RelativeLayout root plus five required
 * descendants: two LinearLayouts, two TextViews and an ImageView. Callers reach bind either
 * directly with an existing view or through the inflate overloads. bind resolves each id in turn
 * and builds the object only when all are present. Fields are final and set once by the private
 * constructor, which performs no checks of its own because bind has already made them.
 */
package com.calverex.smart.device_detail.databinding;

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

import com.calverex.smart.device_detail.R;

public final class DetailItemRightSubtitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, not to a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout flItem;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  private DetailItemRightSubtitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItem, @NonNull ImageView ivRedDot, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivRedDot = ivRedDot;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemRightSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The caller gets a detached tree and must add it to a hierarchy
    // for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemRightSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_right_subtitle, parent, false);
    // Adding the view after inflating with attachToRoot false means bind receives the inflated
    // layout's root. The inflater would instead return the parent if it had attached the view
    // itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemRightSubtitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      RelativeLayout flItem = (RelativeLayout) rootView;

      // Lookups run in this fixed order. When several ids are absent, only the first one reached
      // appears in the exception: iv_red_dot before ll_title, then menu_list_layout, and so on.
      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      LinearLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_sub_title;
      TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListSubTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      return new DetailItemRightSubtitleBinding((RelativeLayout) rootView, flItem, ivRedDot, llTitle,
          menuListLayout, menuListSubTitle, menuListTitle);
    }
    // getResourceName turns the numeric id into a readable package-qualified name for the message.
    // It throws Resources.NotFoundException itself if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
