/*
 * Gives typed access to the personal center toolbar layout: two left menu images, a menu
 * RecyclerView, a left title, a Toolbar, and the cancel and right-colored text views. inflate
 * builds the layout and passes it to bind. bind looks up the seven children in the same fixed
 * order as the fields and stops at the first one that is missing. PersonalCenterFragmentBinding
 * calls bind for its nested toolbar, so a missing child here also makes that binding fail.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;

public final class PersonalCenterToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuLeft1;

  @NonNull
  public final ImageView ivMenuLeft2;

  /**
   * The menu RecyclerView is exposed without an adapter or layout manager, so callers must set
   * both before it shows items.
   */
  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView toolbarLeftTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRightColor;

  private PersonalCenterToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMenuLeft1, @NonNull ImageView ivMenuLeft2, @NonNull RecyclerView rvMenu,
      @NonNull TextView toolbarLeftTitle, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvCancel, @NonNull TextView tvRightColor) {
    this.rootView = rootView;
    this.ivMenuLeft1 = ivMenuLeft1;
    this.ivMenuLeft2 = ivMenuLeft2;
    this.rvMenu = rvMenu;
    this.toolbarLeftTitle = toolbarLeftTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.tvRightColor = tvRightColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCenterToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that bind receives the LinearLayout root and not parent. A
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_center_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCenterToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the ID about to be searched, so a break out of this block
    // reports exactly the first view that was not found.
    missingId: {
      // findChildViewById searches the views below rootView, not rootView itself, so every ID here
      // must belong to a child of the root.
      id = R.id.iv_menu_left_1;
      // The cast assumes the view with this ID is an ImageView. A view of another type with the
      // same ID throws ClassCastException instead of reaching the missing-ID path.
      ImageView ivMenuLeft1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft1 == null) {
        break missingId;
      }

      id = R.id.iv_menu_left_2;
      ImageView ivMenuLeft2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft2 == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_left_title;
      TextView toolbarLeftTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_right_color;
      TextView tvRightColor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRightColor == null) {
        break missingId;
      }

      // This line is reached only after all seven lookups return non-null. The cast requires the
      // layout root to be a LinearLayout.
      return new PersonalCenterToolbarBinding((LinearLayout) rootView, ivMenuLeft1, ivMenuLeft2,
          rvMenu, toolbarLeftTitle, toolbarTopView, tvCancel, tvRightColor);
    }
    // For example, if tv_cancel is absent, the earlier lookups succeed, id holds tv_cancel's ID,
    // and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
