/*
 * Gives typed access to the views of the dialog_wifi_center_display layout: a LinearLayout root
 * holding a LinearLayout, a RecyclerView, a ThingCommonButton and two TextViews. Both inflate
 * overloads end in bind, which finds every child by id and builds the binding only when all five
 * are present.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class DialogWifiCenterDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Although named like the text views, this field is typed ThingCommonButton, and bind casts the
   * view under R.id.tvCancel to that type.
   */
  @NonNull
  public final ThingCommonButton tvCancel;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvShowWifiTips;

  private DialogWifiCenterDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClose, @NonNull RecyclerView recyclerview,
      @NonNull ThingCommonButton tvCancel, @NonNull TextView tvContinue,
      @NonNull TextView tvShowWifiTips) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.recyclerview = recyclerview;
    this.tvCancel = tvCancel;
    this.tvContinue = tvContinue;
    this.tvShowWifiTips = tvShowWifiTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiCenterDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiCenterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so attachToParent true needs a non-null parent;
    // otherwise the parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_wifi_center_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiCenterDisplayBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break reports the first missing view in the order
    // llClose, recyclerview, tvCancel, tvContinue, tv_show_wifi_tips.
    int id;
    missingId: {
      id = R.id.llClose;
      // findChildViewById yields null when no view under rootView has the id, which breaks out; a
      // view of the wrong type throws ClassCastException on the cast instead.
      LinearLayout llClose = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      ThingCommonButton tvCancel = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_show_wifi_tips;
      TextView tvShowWifiTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowWifiTips == null) {
        break missingId;
      }

      return new DialogWifiCenterDisplayBinding((LinearLayout) rootView, llClose, recyclerview,
          tvCancel, tvContinue, tvShowWifiTips);
    }
    // Reached only after a break; the message carries the readable name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
