/*
 * Binds the no-token variant of the camera QR-code layout, holding one optional and two required
 * child views found under a FrameLayout root. inflate builds the layout and passes its root to
 * bind. bind fills the fields and throws if a required view is absent.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

/**
 * @brief 相机二维码扫描页面
 */
public final class ActivatorFragmentQrcodeCameraLayoutNotokenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Null when the layout lacks iv_refresh, so callers must check it before use.
   */
  @Nullable
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final TextView tvNoToken;

  private ActivatorFragmentQrcodeCameraLayoutNotokenBinding(@NonNull FrameLayout rootView,
      @Nullable ImageView ivRefresh, @NonNull LinearLayout llRefresh,
      @NonNull TextView tvNoToken) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.llRefresh = llRefresh;
    this.tvNoToken = tvNoToken;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutNotokenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutNotokenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_qrcode_camera_layout_notoken, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutNotokenBinding bind(@NonNull View rootView) {
    // Only the required lookups assign id, so the error path can never report iv_refresh.
    int id;
    missingId: {
      // Optional view: not present in every layout variant
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, R.id.iv_refresh);

      id = R.id.ll_refresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.tv_no_token;
      TextView tvNoToken = ViewBindings.findChildViewById(rootView, id);
      if (tvNoToken == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of a different type fails here with a
      // ClassCastException.
      return new ActivatorFragmentQrcodeCameraLayoutNotokenBinding((FrameLayout) rootView, ivRefresh,
          llRefresh, tvNoToken);
    }
    // Reports the first required view that is missing, in lookup order: ll_refresh, then
    // tv_no_token.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
