/*
 * Holds typed references to the twelve views of the layout_titlebar layout, and its root is the
 * parent the layout is inflated into. inflate adds the layout's views straight into the given
 * parent and then hands that parent to bind. bind looks up each required child by ID in a fixed
 * order. It either returns a fully populated binding or throws a NullPointerException naming the
 * first ID it could not find, so every public field is non-null once construction succeeds.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

@SuppressWarnings("unused")
public final class LayoutTitlebarBinding implements ViewBinding {
  /**
   * This is the view the children were searched under; for inflate it is the caller's parent, not
   * a view created by the layout, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vStatusBar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here.
   */
  private LayoutTitlebarBinding(@NonNull View rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull RelativeLayout rlLeft,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvBottomTitle,
      @NonNull TextView tvLeftTitle, @NonNull TextView tvRight, @NonNull TextView tvSecondTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle2, @NonNull View vLine,
      @NonNull View vStatusBar) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.rlLeft = rlLeft;
    this.rlTitleBar = rlTitleBar;
    this.tvBottomTitle = tvBottomTitle;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRight = tvRight;
    this.tvSecondTitle = tvSecondTitle;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.vLine = vLine;
    this.vStatusBar = vStatusBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate call below needs a parent to attach into, so a null parent is
    // rejected here with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so the lookups in bind then search parent itself.
    inflater.inflate(R.layout.layout_titlebar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTitlebarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A failed lookup breaks out of this
    // labelled block, skipping the constructor, and leaves id holding the ID of the view that was
    // not found.
    missingId: {
      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.rlLeft;
      RelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tvBottomTitle;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tvLeftTitle;
      TextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvSecondTitle;
      TextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vStatusBar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      return new LayoutTitlebarBinding(rootView, ivLeft, ivRight, rlLeft, rlTitleBar,
          tvBottomTitle, tvLeftTitle, tvRight, tvSecondTitle, tvTitle, tvTitle2, vLine, vStatusBar);
    }
    // Turns the failing numeric ID into its resource name in package:type/entry form; for example,
    // a missing iv_right gives a message ending in id/iv_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
