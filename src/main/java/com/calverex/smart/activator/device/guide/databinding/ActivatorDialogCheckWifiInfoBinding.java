/*
 * Binds the Wi-Fi info check dialog layout, whose LinearLayout root holds the btnCancel and
 * btnNext text views, an animated checkbox, and the tvSsid and tvPwd text views. inflate produces
 * the tree, and bind resolves the five children in order. The binding is built only when all five
 * are present; otherwise bind throws with the first absent ID.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class ActivatorDialogCheckWifiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final CheckBoxWithAnim checkbox;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvSsid;

  private ActivatorDialogCheckWifiInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnNext, @NonNull CheckBoxWithAnim checkbox,
      @NonNull TextView tvPwd, @NonNull TextView tvSsid) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.checkbox = checkbox;
    this.tvPwd = tvPwd;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorDialogCheckWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorDialogCheckWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent when one is supplied, but it is attached only
    // through addView below, and only if attachToParent is true. That case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activator_dialog_check_wifi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorDialogCheckWifiInfoBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // CheckBoxWithAnim is a custom view, and the layout's checkbox element must be that class or
      // a subclass. Otherwise a ClassCastException is thrown here instead of the
      // NullPointerException below.
      CheckBoxWithAnim checkbox = (CheckBoxWithAnim) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      // rootView is cast only here, so a root that is not a LinearLayout fails after all five
      // children have already been found.
      return new ActivatorDialogCheckWifiInfoBinding((LinearLayout) rootView, btnCancel, btnNext,
          checkbox, tvPwd, tvSsid);
    }
    // The message carries the full resource name of the ID held when the block was left, in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
