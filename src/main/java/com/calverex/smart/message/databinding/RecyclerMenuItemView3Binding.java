/*
 * Wraps the views of the recycler_menu_item_view3 layout, a menu row whose root LinearLayout
 * doubles as flItem, in typed final fields. Both inflate overloads inflate the layout and then
 * hand the root to bind. Callers that already hold an inflated row can call bind directly. bind
 * resolves each child by id in a fixed order. It then either builds the binding through the
 * private constructor or throws with the name of the first id it could not find.
 */
package com.calverex.smart.message.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class RecyclerMenuItemView3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child, so changes
   * made through flItem affect the whole row.
   */
  @NonNull
  public final LinearLayout flItem;

  @NonNull
  public final SimpleDraweeView ivMenuListItemImage;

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

  @NonNull
  public final TextView menuListTitleDesc;

  @NonNull
  public final SwitchButton sbSubtitle;

  @NonNull
  public final TextView sbSubtitleText;

  /**
   * Private, so bind is the only way to obtain an instance, and every argument it passes has
   * already passed its null check.
   */
  private RecyclerMenuItemView3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flItem, @NonNull SimpleDraweeView ivMenuListItemImage,
      @NonNull ImageView ivRedDot, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle, @NonNull TextView menuListTitleDesc,
      @NonNull SwitchButton sbSubtitle, @NonNull TextView sbSubtitleText) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivMenuListItemImage = ivMenuListItemImage;
    this.ivRedDot = ivRedDot;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.menuListTitleDesc = menuListTitleDesc;
    this.sbSubtitle = sbSubtitle;
    this.sbSubtitleText = sbSubtitleText;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot so callers get the LinearLayout without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build the root's layout params from, so
   * the row comes back detached for callers that add it themselves.
   */
  @NonNull
  public static RecyclerMenuItemView3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerMenuItemView3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; any attaching is
    // done by the addView below, and bind runs on the inflated root in both cases.
    View root = inflater.inflate(R.layout.recycler_menu_item_view3, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerMenuItemView3Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the last id tried names the missing one.
    int id;
    // A break skips the return and falls through to the throw below, with id still holding the
    // lookup that failed; checking stops at the first missing view, so later ids are never
    // reported.
    missingId: {
      // If the layout root is not a LinearLayout, this cast throws a ClassCastException before any
      // missing-view check runs.
      LinearLayout flItem = (LinearLayout) rootView;

      id = R.id.iv_menu_list_item_image;
      // A view found under this id but of another class fails here with a ClassCastException, not
      // with the missing-view error.
      SimpleDraweeView ivMenuListItemImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuListItemImage == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      ImageView ivRedDot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      LinearLayout menuListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_sub_title;
      TextView menuListSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuListSubTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title_desc;
      TextView menuListTitleDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuListTitleDesc == null) {
        break missingId;
      }

      id = R.id.sb_subtitle;
      SwitchButton sbSubtitle = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (sbSubtitle == null) {
        break missingId;
      }

      id = R.id.sb_subtitle_text;
      TextView sbSubtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sbSubtitleText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; rootView is cast again for the
      // private field, so getRoot and flItem return the same instance.
      return new RecyclerMenuItemView3Binding((LinearLayout) rootView, flItem, ivMenuListItemImage,
          ivRedDot, llTitle, menuListLayout, menuListSubTitle, menuListTitle, menuListTitleDesc,
          sbSubtitle, sbSubtitleText);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // ending in id/ll_title when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException even though nothing null is dereferenced,
    // so callers catching layout mismatches must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
