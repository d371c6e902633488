/*
 * Binds the multi_options_device_dialog_fragment layout to final fields. Its ConstraintLayout root
 * holds a back icon, an inner container, a LinearLayout, a guideline, a ScrollView, two
 * ThingTextView items and a title. inflate produces the root, and bind resolves all eight children
 * by id in declaration order. The holder is constructed only when every child is found. The first
 * missing id stops binding with a NullPointerException naming that resource.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.ThingTextView;

/**
 * Multi options device dialog fragment binding.
 */
public final class MultiOptionsDeviceDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * This container is a separate ConstraintLayout found by its ll_container id; it is not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final LinearLayout llytMaxH;

  /**
   * Bound like any other view, so bind fails if the layout drops this guideline even though it
   * draws nothing.
   */
  @NonNull
  public final Guideline maxHeightGuideline;

  @NonNull
  public final ScrollView slContent;

  @NonNull
  public final ThingTextView tvDev;

  @NonNull
  public final ThingTextView tvMultiDev;

  @NonNull
  public final TextView tvTitle;

  private MultiOptionsDeviceDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull ConstraintLayout llContainer,
      @NonNull LinearLayout llytMaxH, @NonNull Guideline maxHeightGuideline,
      @NonNull ScrollView slContent, @NonNull ThingTextView tvDev, @NonNull ThingTextView tvMultiDev,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llContainer = llContainer;
    this.llytMaxH = llytMaxH;
    this.maxHeightGuideline = maxHeightGuideline;
    this.slContent = slContent;
    this.tvDev = tvDev;
    this.tvMultiDev = tvMultiDev;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiOptionsDeviceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiOptionsDeviceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflate call, so a non-null parent only provides layout
    // parameters. attachToParent true adds the root afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.multi_options_device_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiOptionsDeviceDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id for the error message.
    int id;
    // Checks run in field order from iv_back to tv_title. For example, with tv_dev and tv_title
    // both absent, only tv_dev is reported.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_container;
      ConstraintLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llyt_max_h;
      LinearLayout llytMaxH = ViewBindings.findChildViewById(rootView, id);
      if (llytMaxH == null) {
        break missingId;
      }

      id = R.id.max_height_guideline;
      Guideline maxHeightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (maxHeightGuideline == null) {
        break missingId;
      }

      id = R.id.sl_content;
      ScrollView slContent = ViewBindings.findChildViewById(rootView, id);
      if (slContent == null) {
        break missingId;
      }

      id = R.id.tv_dev;
      // findChildViewById returns an inferred type, so the view under tv_dev must be a
      // ThingTextView. A view of another class throws ClassCastException at this assignment.
      ThingTextView tvDev = ViewBindings.findChildViewById(rootView, id);
      if (tvDev == null) {
        break missingId;
      }

      id = R.id.tv_multi_dev;
      ThingTextView tvMultiDev = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiDev == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. Any other root type throws ClassCastException, after
      // all lookups have passed.
      return new MultiOptionsDeviceDialogFragmentBinding((ConstraintLayout) rootView, ivBack,
          llContainer, llytMaxH, maxHeightGuideline, slContent, tvDev, tvMultiDev, tvTitle);
    }
    // Converts the last id tried into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
