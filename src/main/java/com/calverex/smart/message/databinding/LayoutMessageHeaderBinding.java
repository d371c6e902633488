/*
 * Binds the layout_message_header layout, whose root is a RelativeLayout rather than the
 * ConstraintLayout used by the activity bindings. inflate creates the tree from
 * R.layout.layout_message_header and hands its root to bind. bind resolves the ImageView ivEdit,
 * CheckBoxWithAnim ivSelect, LinearLayout llMessageSelect and TextViews tvEdit and tvTitle by id,
 * while rlMessageHeader is the root itself. The first id that does not resolve is reported in a
 * NullPointerException.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class LayoutMessageHeaderBinding implements ViewBinding {
  /**
   * Typed RelativeLayout so that getRoot can return the narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final CheckBoxWithAnim ivSelect;

  @NonNull
  public final LinearLayout llMessageSelect;

  /**
   * Same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout rlMessageHeader;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  private LayoutMessageHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEdit,
      @NonNull CheckBoxWithAnim ivSelect, @NonNull LinearLayout llMessageSelect,
      @NonNull RelativeLayout rlMessageHeader, @NonNull TextView tvEdit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivSelect = ivSelect;
    this.llMessageSelect = llMessageSelect;
    this.rlMessageHeader = rlMessageHeader;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the header's own root, which bind needs.
    View root = inflater.inflate(R.layout.layout_message_header, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each lookup records its id first, so a break carries the missing id to the throw.
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_select;
      // The cast assumes iv_select is declared as a CheckBoxWithAnim; another widget type throws
      // ClassCastException rather than the missing-view error.
      CheckBoxWithAnim ivSelect = (CheckBoxWithAnim) ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll_message_select;
      LinearLayout llMessageSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessageSelect == null) {
        break missingId;
      }

      // The root cast sits between lookups in field order and leaves id unchanged; a root that is
      // not a RelativeLayout throws ClassCastException here, after three lookups have already
      // succeeded.
      RelativeLayout rlMessageHeader = (RelativeLayout) rootView;

      id = R.id.tv_edit;
      TextView tvEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again, so the first argument and rlMessageHeader refer to the same
      // object.
      return new LayoutMessageHeaderBinding((RelativeLayout) rootView, ivEdit, ivSelect,
          llMessageSelect, rlMessageHeader, tvEdit, tvTitle);
    }
    // getResourceName maps the failing id to a name, for example one ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
