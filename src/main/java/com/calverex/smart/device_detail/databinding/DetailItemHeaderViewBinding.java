/*
 * Binds the detail_item_header_view layout: a LinearLayout root holding a LinearLayout, a
 * SimpleDraweeView, a RelativeLayout and two TextViews. inflate builds the tree, and bind finds
 * the five children by ID in a fixed order and hands them, with the root, to the private
 * constructor. The first missing child stops binding with a NullPointerException naming its ID. A
 * root that is not a LinearLayout fails with ClassCastException, but only after all five lookups
 * succeed.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.device_detail.R;

public final class DetailItemHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEdit;

  /**
   * The lookup result is assigned as SimpleDraweeView, so a different view class at
   * panel_device_img_sv fails with ClassCastException in bind.
   */
  @NonNull
  public final SimpleDraweeView panelDeviceImgSv;

  @NonNull
  public final RelativeLayout rlPanelEditDeviceRl;

  @NonNull
  public final TextView tvPanelDeviceLocationDev;

  @NonNull
  public final TextView tvPanelDeviceNameTv;

  private DetailItemHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEdit,
      @NonNull SimpleDraweeView panelDeviceImgSv, @NonNull RelativeLayout rlPanelEditDeviceRl,
      @NonNull TextView tvPanelDeviceLocationDev, @NonNull TextView tvPanelDeviceNameTv) {
    this.rootView = rootView;
    this.llEdit = llEdit;
    this.panelDeviceImgSv = panelDeviceImgSv;
    this.rlPanelEditDeviceRl = rlPanelEditDeviceRl;
    this.tvPanelDeviceLocationDev = tvPanelDeviceLocationDev;
    this.tvPanelDeviceNameTv = tvPanelDeviceNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches; getting back the inflated
    // root rather than the parent is what lets bind search these IDs under the header itself.
    View root = inflater.inflate(R.layout.detail_item_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemHeaderViewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if only tv_panel_device_location_dev is absent, the first three lookups succeed and
    // the fourth breaks out, so tv_panel_device_name_tv is never searched.
    missingId: {
      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.panel_device_img_sv;
      SimpleDraweeView panelDeviceImgSv = ViewBindings.findChildViewById(rootView, id);
      if (panelDeviceImgSv == null) {
        break missingId;
      }

      id = R.id.rl_panel_edit_device_rl;
      RelativeLayout rlPanelEditDeviceRl = ViewBindings.findChildViewById(rootView, id);
      if (rlPanelEditDeviceRl == null) {
        break missingId;
      }

      id = R.id.tv_panel_device_location_dev;
      TextView tvPanelDeviceLocationDev = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelDeviceLocationDev == null) {
        break missingId;
      }

      id = R.id.tv_panel_device_name_tv;
      TextView tvPanelDeviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelDeviceNameTv == null) {
        break missingId;
      }

      // The root is cast only here, so a wrong root type is noticed after every child lookup has
      // passed.
      return new DetailItemHeaderViewBinding((LinearLayout) rootView, llEdit, panelDeviceImgSv,
          rlPanelEditDeviceRl, tvPanelDeviceLocationDev, tvPanelDeviceNameTv);
    }
    // The message is the fixed prefix plus the full resource name, for instance one ending with
    // "id/ll_edit" when the very first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
