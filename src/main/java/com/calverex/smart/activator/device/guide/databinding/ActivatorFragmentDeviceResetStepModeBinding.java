/*
 * Gives typed access to the views of the device reset step-mode layout, whose root is a
 * RelativeLayout holding a ViewPager2, a checkbox row, a close image and back, next and
 * switch-step texts. The inflate overloads create the tree and hand it to bind. bind resolves each
 * child by ID in a fixed order, stops at the first one it cannot find and reports that ID in a
 * NullPointerException. Every lookup is checked, so a returned instance never holds a null view.
 */
package com.calverex.smart.activator.device.guide.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class ActivatorFragmentDeviceResetStepModeBinding implements ViewBinding {
  /**
   * Same object as rlRoot; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxWithAnim checkbox;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llCb;

  @NonNull
  public final LinearLayout rlBottom;

  /**
   * Not filled by a child lookup: bind sets it to the root view itself, so this field and getRoot
   * give the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCbTip;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSwitchStep;

  /**
   * Typed as plain View, so any view class carrying this ID is accepted.
   */
  @NonNull
  public final View viewMiddle;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivatorFragmentDeviceResetStepModeBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxWithAnim checkbox, @NonNull ImageView imgClose, @NonNull LinearLayout llCb,
      @NonNull LinearLayout rlBottom, @NonNull RelativeLayout rlRoot,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvBack, @NonNull TextView tvCbTip,
      @NonNull TextView tvNext, @NonNull TextView tvSwitchStep, @NonNull View viewMiddle,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imgClose = imgClose;
    this.llCb = llCb;
    this.rlBottom = rlBottom;
    this.rlRoot = rlRoot;
    this.rlTop = rlTop;
    this.tvBack = tvBack;
    this.tvCbTip = tvCbTip;
    this.tvNext = tvNext;
    this.tvSwitchStep = tvSwitchStep;
    this.viewMiddle = viewMiddle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the given parent, but the attach is done by hand below;
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activator_fragment_device_reset_step_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepModeBinding bind(@NonNull View rootView) {
    // Tracks the ID of the latest lookup so the error path can name the view that broke out of the
    // block.
    int id;
    // Lookups run in field order and the first null one ends the block, so only one missing ID is
    // ever reported even when several are absent.
    missingId: {
      id = R.id.checkbox;
      CheckBoxWithAnim checkbox = (CheckBoxWithAnim) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_cb;
      LinearLayout llCb = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCb == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // The root fills rlRoot with no lookup; findChildViewById searches only below the root, so
      // it would not find the root's own ID. The cast also throws a ClassCastException here if the
      // root is not a RelativeLayout, before any later lookup runs.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_cb_tip;
      TextView tvCbTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCbTip == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_switch_step;
      TextView tvSwitchStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchStep == null) {
        break missingId;
      }

      id = R.id.view_middle;
      // No cast is needed, since the field is a plain View.
      View viewMiddle = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rlRoot.
      return new ActivatorFragmentDeviceResetStepModeBinding((RelativeLayout) rootView, checkbox,
          imgClose, llCb, rlBottom, rlRoot, rlTop, tvBack, tvCbTip, tvNext, tvSwitchStep,
          viewMiddle, viewpager);
    }
    // Only reached after a break; the resource name, in package:type/name form, makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
