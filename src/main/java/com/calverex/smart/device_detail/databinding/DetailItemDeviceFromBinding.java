/*
 * Binds the detail_item_device_from layout: a RelativeLayout root with two LinearLayouts and two
 * TextViews below it. bind takes the root itself as flItem, then finds the four children by ID in
 * order and stores them all with the root. The first missing child stops bind with a
 * NullPointerException naming that ID.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;

public final class DetailItemDeviceFromBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns the root to both fields, so changes made through either
   * one affect a single view.
   */
  @NonNull
  public final RelativeLayout flItem;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  private DetailItemDeviceFromBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItem, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.flItem = flItem;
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
  public static DetailItemDeviceFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemDeviceFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_device_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemDeviceFromBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // even if every child is present, and before any missing child could be reported.
    RelativeLayout flItem = (RelativeLayout) rootView;

    // Look up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if ll_title and menu_list_layout are found but menu_list_sub_title is not, the
    // break leaves id at R.id.menu_list_sub_title, and menu_list_title is never searched.
    missingId: {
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

      // rootView is cast again here; since flItem is that same view, both constructor arguments
      // refer to the root.
      return new DetailItemDeviceFromBinding((RelativeLayout) rootView, flItem, llTitle,
          menuListLayout, menuListSubTitle, menuListTitle);
    }
    // getResourceName yields the package, type and entry name, so the message for the example
    // above ends with "id/menu_list_sub_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
