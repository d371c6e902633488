/*
 * Inflates detail_item_vertical_loading_subtitle and gives typed access to its RelativeLayout root
 * plus five required descendants, including a ProgressBar and an ImageView. inflate builds the
 * tree and hands it to bind. bind finds each id under the root in a fixed order, and the private
 * constructor stores the results. No text, visibility or progress is set here; the fields are
 * plain final references into the inflated hierarchy.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;

public final class DetailItemVerticalLoadingSubtitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Aliases the root view; bind assigns the cast argument rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout flItem;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final ProgressBar pbProgress;

  /**
   * Only bind calls this, after all five lookups have returned non-null views.
   */
  private DetailItemVerticalLoadingSubtitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItem, @NonNull ImageView ivRight, @NonNull LinearLayout llTitle,
      @NonNull TextView menuListSubTitle, @NonNull TextView menuListTitle,
      @NonNull ProgressBar pbProgress) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivRight = ivRight;
    this.llTitle = llTitle;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.pbProgress = pbProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemVerticalLoadingSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemVerticalLoadingSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root's layout_width and layout_height be
    // resolved against it without adding the view yet.
    View root = inflater.inflate(R.layout.detail_item_vertical_loading_subtitle, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. With a null parent and attachToParent true, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemVerticalLoadingSubtitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // Cast first: a root that is not a RelativeLayout fails here, before any id is checked.
      RelativeLayout flItem = (RelativeLayout) rootView;

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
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

      // pb_progress is checked last, so a missing progress bar is reported only when every earlier
      // id was found.
      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      return new DetailItemVerticalLoadingSubtitleBinding((RelativeLayout) rootView, flItem, ivRight,
          llTitle, menuListSubTitle, menuListTitle, pbProgress);
    }
    // For example, if menu_list_sub_title is missing, ivRight and llTitle have already been found,
    // id equals R.id.menu_list_sub_title, and the message ends with that id's package-qualified
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
