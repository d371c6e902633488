/*
 * Holds a typed reference to the single SimpleDraweeView in the cell_dev_icon layout: inflate
 * builds the tree and calls bind, which finds sd_panel_base_info_dev_img under the LinearLayout
 * root or throws naming that id.
 */
package com.calverex.device.base.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.device.base.info.R;

public final class CellDevIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView sdPanelBaseInfoDevImg;

  private CellDevIconBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView sdPanelBaseInfoDevImg) {
    this.rootView = rootView;
    this.sdPanelBaseInfoDevImg = sdPanelBaseInfoDevImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDevIconBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDevIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_dev_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDevIconBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Leaving this block early jumps to the throw below; reaching the return means the lookup
    // succeeded.
    missingId: {
      id = R.id.sd_panel_base_info_dev_img;
      SimpleDraweeView sdPanelBaseInfoDevImg = ViewBindings.findChildViewById(rootView, id);
      if (sdPanelBaseInfoDevImg == null) {
        break missingId;
      }

      return new CellDevIconBinding((LinearLayout) rootView, sdPanelBaseInfoDevImg);
    }
    // getResourceName turns the int id into its full package:type/entry resource name, so the
    // message names the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
