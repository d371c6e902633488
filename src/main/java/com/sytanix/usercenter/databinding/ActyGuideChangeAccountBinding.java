/*
 * Binds the acty_guide_change_account layout, whose root is a RelativeLayout, to one Button, one
 * CheckBox and three TextViews. Both inflate methods produce the view tree and delegate to bind,
 * so every instance, however created, has passed the same lookup of all five children. getRoot
 * returns that RelativeLayout.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.usercenter.R;

public final class ActyGuideChangeAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final CheckBox cbEyes;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTopTip;

  /**
   * Fields are assigned once here; bind is the only caller, so none is null.
   */
  private ActyGuideChangeAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnConfirm, @NonNull CheckBox cbEyes, @NonNull TextView tvAccount,
      @NonNull TextView tvTip, @NonNull TextView tvTopTip) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbEyes = cbEyes;
    this.tvAccount = tvAccount;
    this.tvTip = tvTip;
    this.tvTopTip = tvTopTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActyGuideChangeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActyGuideChangeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.acty_guide_change_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActyGuideChangeAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order btnConfirm, cbEyes, tvAccount, tvTip, tvTopTip; the first null
    // breaks out with id pointing at that view.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cbEyes;
      CheckBox cbEyes = ViewBindings.findChildViewById(rootView, id);
      if (cbEyes == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTopTip;
      TextView tvTopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here, after all children were already found.
      return new ActyGuideChangeAccountBinding((RelativeLayout) rootView, btnConfirm, cbEyes,
          tvAccount, tvTip, tvTopTip);
    }
    // Example: if the layout lacks cbEyes, btnConfirm is found, id becomes R.id.cbEyes, the break
    // lands here, and getResourceName turns that id into its package:id/cbEyes name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
