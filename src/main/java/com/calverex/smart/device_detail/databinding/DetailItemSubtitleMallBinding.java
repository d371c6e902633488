/*
 * Inflates detail_item_subtitle_mall and exposes its RelativeLayout root together with six
 * required descendants, two of them ImageViews. inflate creates the view tree, bind checks the ids
 * one after another, and the private constructor only stores what bind found. Either a fully
 * populated binding comes back or a NullPointerException names the first id that could not be
 * found, so callers can use every field without null checks.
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

public final class DetailItemSubtitleMallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flItem;

  @NonNull
  public final ImageView ivMallIcon;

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

  /**
   * Private so that only bind, after its checks, can create an instance. The arguments are stored
   * exactly as given.
   */
  private DetailItemSubtitleMallBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItem, @NonNull ImageView ivMallIcon, @NonNull ImageView ivRedDot,
      @NonNull LinearLayout llTitle, @NonNull LinearLayout menuListLayout,
      @NonNull TextView menuListSubTitle, @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivMallIcon = ivMallIcon;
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
  public static DetailItemSubtitleMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemSubtitleMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root of detail_item_subtitle_mall must be a RelativeLayout, or the casts in bind fail.
    View root = inflater.inflate(R.layout.detail_item_subtitle_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemSubtitleMallBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // flItem and the root passed to the constructor are the same view; both come from casting
      // the argument.
      RelativeLayout flItem = (RelativeLayout) rootView;

      // iv_mall_icon is checked first, so it is the id reported when the layout lacks several of
      // them.
      id = R.id.iv_mall_icon;
      ImageView ivMallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMallIcon == null) {
        break missingId;
      }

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

      // findChildViewById returns a type inferred from the assignment target. A view that has this
      // id but is not a LinearLayout therefore throws ClassCastException at this line rather than
      // being reported as missing.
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

      return new DetailItemSubtitleMallBinding((RelativeLayout) rootView, flItem, ivMallIcon,
          ivRedDot, llTitle, menuListLayout, menuListSubTitle, menuListTitle);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
