/*
 * Gives typed access to the views of the Zigbee install-code guide layout: two images, a Lottie
 * animation view, a RecyclerView and a text view under a LinearLayout root. inflate creates the
 * tree and bind validates it. The private constructor is reached only through bind, after all five
 * lookups have returned views. No public field holds the root; it is reached only through getRoot.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityZigbeeInstallcodeGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFailure;

  @NonNull
  public final LottieAnimationView lottieAnimator;

  @NonNull
  public final RecyclerView rvInfo;

  @NonNull
  public final TextView tvSearchContent;

  private ActivatorActivityZigbeeInstallcodeGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivFailure,
      @NonNull LottieAnimationView lottieAnimator, @NonNull RecyclerView rvInfo,
      @NonNull TextView tvSearchContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFailure = ivFailure;
    this.lottieAnimator = lottieAnimator;
    this.rvInfo = rvInfo;
    this.tvSearchContent = tvSearchContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityZigbeeInstallcodeGuideBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no container to apply them, and the
    // result is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityZigbeeInstallcodeGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. addView below attaches the root, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activator_activity_zigbee_installcode_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityZigbeeInstallcodeGuideBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // The cast throws ClassCastException if the found view is not an ImageView.
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_failure;
      ImageView ivFailure = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFailure == null) {
        break missingId;
      }

      // The IDs from here on are camelCase while the first two use underscores, and each must
      // match the layout exactly.
      id = R.id.lottieAnimator;
      LottieAnimationView lottieAnimator = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimator == null) {
        break missingId;
      }

      id = R.id.rvInfo;
      RecyclerView rvInfo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvInfo == null) {
        break missingId;
      }

      id = R.id.tvSearchContent;
      TextView tvSearchContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchContent == null) {
        break missingId;
      }

      return new ActivatorActivityZigbeeInstallcodeGuideBinding((LinearLayout) rootView, ivBack,
          ivFailure, lottieAnimator, rvInfo, tvSearchContent);
    }
    // Reached only by a break. id then names the first missing view, e.g. rvInfo when iv_back,
    // iv_failure and lottieAnimator were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
