/*
 * Wraps the views of the recycler_menu_item_view layout, a menu row with a RelativeLayout root
 * that also serves as flItem, in typed final fields. Both inflate overloads inflate that layout
 * and end in bind. bind can also be called on a root inflated elsewhere. bind looks up the row's
 * children by id one after another and constructs the binding only if every lookup succeeds.
 * Otherwise it throws with the resource name of the first missing id.
 */
package com.calverex.smart.message.databinding;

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

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class RecyclerMenuItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same instance as rootView, because bind casts the root rather than searching for a child with
   * this id.
   */
  @NonNull
  public final RelativeLayout flItem;

  @NonNull
  public final ImageView ivMenuListItemImage;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Unlike flItem, this is a separate RelativeLayout found by id inside the row.
   */
  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final SwitchButton sbSubtitle;

  @NonNull
  public final TextView sbSubtitleText;

  /**
   * Only bind calls this private constructor, after checking each view for null.
   */
  private RecyclerMenuItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItem, @NonNull ImageView ivMenuListItemImage,
      @NonNull ImageView ivRedDot, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle, @NonNull SwitchButton sbSubtitle,
      @NonNull TextView sbSubtitleText) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivMenuListItemImage = ivMenuListItemImage;
    this.ivRedDot = ivRedDot;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.sbSubtitle = sbSubtitle;
    this.sbSubtitleText = sbSubtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerMenuItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout params are generated for the root, and the result is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerMenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching happens only through the addView below; parent still
    // lets the inflater create fitting layout params.
    View root = inflater.inflate(R.layout.recycler_menu_item_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true; a null parent makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerMenuItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the last id tried names the missing one.
    int id;
    // Each failed check breaks out of this block past the return, leaving id set to the view that
    // was not found; only that first failure is reported.
    missingId: {
      // Throws a ClassCastException if the root is not a RelativeLayout, before any child lookup
      // runs.
      RelativeLayout flItem = (RelativeLayout) rootView;

      id = R.id.iv_menu_list_item_image;
      // Lookups only test for null; a child of the wrong class under this id throws a
      // ClassCastException at the cast instead.
      ImageView ivMenuListItemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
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
      RelativeLayout menuListLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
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

      // Runs only after all eight children were found; rootView and flItem are passed as the same
      // object.
      return new RecyclerMenuItemViewBinding((RelativeLayout) rootView, flItem, ivMenuListItemImage,
          ivRedDot, llTitle, menuListLayout, menuListSubTitle, menuListTitle, sbSubtitle,
          sbSubtitleText);
    }
    // Converts the failing id into its full resource name, such as one ending in id/sb_subtitle
    // when that lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException carrying that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
