/*
 * Binds the nmc_alarm_message_header layout. inflate creates the layout, and bind looks up the
 * ImageView iv_edit and the TextView tv_title, then uses the RelativeLayout root as both rootView
 * and rlMessageHeader. A missing child stops binding with a NullPointerException that names its
 * resource, so a returned binding has every field set.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class NmcAlarmMessageHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  /**
   * This is the same object as getRoot(). It comes from the root cast in bind, not from an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlMessageHeader;

  @NonNull
  public final TextView tvTitle;

  private NmcAlarmMessageHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEdit,
      @NonNull RelativeLayout rlMessageHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.rlMessageHeader = rlMessageHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmcAlarmMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NmcAlarmMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the return value is the inflated
    // RelativeLayout and not parent. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.nmc_alarm_message_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NmcAlarmMessageHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // The root is cast here, between the two lookups, so a root that is not a RelativeLayout
      // throws a ClassCastException only after iv_edit has been found.
      RelativeLayout rlMessageHeader = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new NmcAlarmMessageHeaderBinding((RelativeLayout) rootView, ivEdit, rlMessageHeader,
          tvTitle);
    }
    // id holds the lookup that broke out, which is iv_edit if both children are absent, so the
    // message names the first gap in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
