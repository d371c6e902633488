/*
 * Binds the personal_item_info_head layout, exposing its root LinearLayout and three required
 * children: a RelativeLayout, a TextView and a SimpleDraweeView. inflate builds the view tree and
 * delegates to bind, which resolves each child by id and fails fast if one is absent.
 */
package com.calverex.smart.personal.center.plug.databinding;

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
import com.calverex.smart.personal.center.plug.R;

public final class PersonalItemInfoHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headPic;

  @NonNull
  public final TextView ivArrow;

  @NonNull
  public final SimpleDraweeView ivHeadIcon;

  private PersonalItemInfoHeadBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headPic, @NonNull TextView ivArrow,
      @NonNull SimpleDraweeView ivHeadIcon) {
    this.rootView = rootView;
    this.headPic = headPic;
    this.ivArrow = ivArrow;
    this.ivHeadIcon = ivHeadIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemInfoHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemInfoHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params;
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.personal_item_info_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemInfoHeadBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in a fixed order and id is overwritten before each lookup, so the
    // first missing one is reported: if head_pic is found but iv_arrow is not, id holds
    // R.id.iv_arrow, the exception names iv_arrow, and iv_head_icon is never searched.
    missingId: {
      id = R.id.head_pic;
      RelativeLayout headPic = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headPic == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      TextView ivArrow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_head_icon;
      SimpleDraweeView ivHeadIcon = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new PersonalItemInfoHeadBinding((LinearLayout) rootView, headPic, ivArrow, ivHeadIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
