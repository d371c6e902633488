/*
 * Holds typed references to the views of the camera QR-code layout, so a fragment can reach them
 * without repeated lookups. A caller gets an instance from inflate, which inflates the layout and
 * hands its root to bind, or calls bind directly on a root that is already inflated. bind looks up
 * seven required child views by id and builds the instance only when every one is found; otherwise
 * it throws, naming the first absent id.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.GifPlayView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

/**
 * @brief 相机二维码扫描页面，界面用来展示扫描二维码框，和帮助信息
 */
public final class ActivatorFragmentQrcodeCameraLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind casts the view it receives to FrameLayout, so the
   * layout's top element must be a FrameLayout or a ClassCastException is raised.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnConfirm;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final GifPlayView ivScanTip;

  /**
   * Typed as a plain View, so a view of any class that carries the rl_frame id satisfies bind.
   */
  @NonNull
  public final View rlFrame;

  @NonNull
  public final NestedScrollView svScroll;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final TextView tvTxtHelp;

  private ActivatorFragmentQrcodeCameraLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnConfirm, @NonNull ImageView ivQrcode,
      @NonNull GifPlayView ivScanTip, @NonNull View rlFrame, @NonNull NestedScrollView svScroll,
      @NonNull TextView tvScanTip, @NonNull TextView tvTxtHelp) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivQrcode = ivQrcode;
    this.ivScanTip = ivScanTip;
    this.rlFrame = rlFrame;
    this.svScroll = svScroll;
    this.tvScanTip = tvScanTip;
    this.tvTxtHelp = tvTxtHelp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Adding is done separately below, and parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activator_fragment_qrcode_camera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found.
    // The checks run in field order and stop at the first miss.
    missingId: {
      id = R.id.btn_confirm;
      LoadingButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_scan_tip;
      GifPlayView ivScanTip = ViewBindings.findChildViewById(rootView, id);
      if (ivScanTip == null) {
        break missingId;
      }

      id = R.id.rl_frame;
      View rlFrame = ViewBindings.findChildViewById(rootView, id);
      if (rlFrame == null) {
        break missingId;
      }

      id = R.id.sv_scroll;
      NestedScrollView svScroll = ViewBindings.findChildViewById(rootView, id);
      if (svScroll == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView tvScanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.tv_txt_help;
      TextView tvTxtHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvTxtHelp == null) {
        break missingId;
      }

      return new ActivatorFragmentQrcodeCameraLayoutBinding((FrameLayout) rootView, btnConfirm,
          ivQrcode, ivScanTip, rlFrame, svScroll, tvScanTip, tvTxtHelp);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing tv_txt_help yields a message ending in id/tv_txt_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
