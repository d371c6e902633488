/*
 * Binds the static IP connection dialog layout: a LinearLayout root that is also exposed as
 * llRoot, plus four text views named tvCancel, tvTitle, tvWired and tvWireless. bind checks the
 * four children in that order and throws with the first missing ID. Otherwise the private
 * constructor stores them, with the root held twice.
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

public final class ActivatorDialogStaticIpConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWired;

  @NonNull
  public final TextView tvWireless;

  private ActivatorDialogStaticIpConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvCancel, @NonNull TextView tvTitle,
      @NonNull TextView tvWired, @NonNull TextView tvWireless) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.tvWired = tvWired;
    this.tvWireless = tvWireless;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorDialogStaticIpConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach. The caller then adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorDialogStaticIpConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. If attachToParent is true, addView does it afterwards,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.activator_dialog_static_ip_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorDialogStaticIpConnectionBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      // llRoot is the root cast directly rather than looked up, so it needs no null check and is
      // the same object getRoot returns.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wired;
      TextView tvWired = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWired == null) {
        break missingId;
      }

      // This is the last check. If only tv_wireless is absent, the three views already found are
      // discarded and the exception names tv_wireless.
      id = R.id.tv_wireless;
      TextView tvWireless = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWireless == null) {
        break missingId;
      }

      return new ActivatorDialogStaticIpConnectionBinding((LinearLayout) rootView, llRoot,
          tvCancel, tvTitle, tvWired, tvWireless);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
