/*
 * Gives typed access to the views of the dialog_choose_gateway layout: a RelativeLayout root with
 * a CardView, a RecyclerView, two TextViews and a plain View. Either inflate overload ends in
 * bind, which passes each child id with the root to ViewBindings.a in a fixed order, casts the
 * result and constructs the binding only when none comes back null.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class DialogChooseGatewayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cdShow;

  @NonNull
  public final RecyclerView rvGatewayList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final View vLine2;

  /**
   * Private, so every instance comes from bind after all five lookups returned non-null views.
   */
  private DialogChooseGatewayBinding(@NonNull RelativeLayout rootView, @NonNull CardView cdShow,
      @NonNull RecyclerView rvGatewayList, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull View vLine2) {
    this.rootView = rootView;
    this.cdShow = cdShow;
    this.rvGatewayList = rvGatewayList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches; when attachToParent is true the root is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseGatewayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves the id of the first null result, checked
    // in the order cd_show, rv_gateway_list, tv_cancel, tv_confirm, v_line2.
    missingId: {
      id = R.id.cd_show;
      CardView cdShow = (CardView) ViewBindings.a(id, rootView);
      if (cdShow == null) {
        break missingId;
      }

      id = R.id.rv_gateway_list;
      RecyclerView rvGatewayList = (RecyclerView) ViewBindings.a(id, rootView);
      if (rvGatewayList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.a(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.a(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.v_line2;
      // vLine2 is kept as a plain View, so no cast can fail for it.
      View vLine2 = ViewBindings.a(id, rootView);
      if (vLine2 == null) {
        break missingId;
      }

      return new DialogChooseGatewayBinding((RelativeLayout) rootView, cdShow, rvGatewayList,
          tvCancel, tvConfirm, vLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
