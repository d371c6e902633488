/*
 * Holds the panel_recycler_switch_item_dev_menu layout: an arrow image and two text views under a
 * ConstraintLayout root. inflate builds the views and hands them to bind, which resolves the three
 * children in a fixed order (arrow, info, title). It returns the holder only when all three are
 * present; otherwise it throws for the first id that is missing.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;

public final class PanelRecyclerSwitchItemDevMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPanelMenuArrow;

  @NonNull
  public final TextView tvPanelMenuListInfo;

  @NonNull
  public final TextView tvPanelMenuListTitle;

  private PanelRecyclerSwitchItemDevMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPanelMenuArrow, @NonNull TextView tvPanelMenuListInfo,
      @NonNull TextView tvPanelMenuListTitle) {
    this.rootView = rootView;
    this.ivPanelMenuArrow = ivPanelMenuArrow;
    this.tvPanelMenuListInfo = tvPanelMenuListInfo;
    this.tvPanelMenuListTitle = tvPanelMenuListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelRecyclerSwitchItemDevMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view detached and with no parent layout params; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelRecyclerSwitchItemDevMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching under this method's control, so
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.panel_recycler_switch_item_dev_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelRecyclerSwitchItemDevMenuBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and the first one that fails wins. If both the info and
    // title views are missing, only tv_panel_menu_list_info is named.
    missingId: {
      id = R.id.iv_panel_menu_arrow;
      ImageView ivPanelMenuArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPanelMenuArrow == null) {
        break missingId;
      }

      id = R.id.tv_panel_menu_list_info;
      TextView tvPanelMenuListInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPanelMenuListInfo == null) {
        break missingId;
      }

      id = R.id.tv_panel_menu_list_title;
      TextView tvPanelMenuListTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPanelMenuListTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top element must be a
      // ConstraintLayout.
      return new PanelRecyclerSwitchItemDevMenuBinding((ConstraintLayout) rootView, ivPanelMenuArrow,
          tvPanelMenuListInfo, tvPanelMenuListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:id/name form, so the message points at the exact
    // layout entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
