/*
 * Binds the full-mode device-reset layout: a next button, an animated checkbox with its tip, a GIF
 * card and player, a video image with its container, a nested scroll view and several text views.
 * inflate builds the tree, and bind resolves each view by id, then passes all of them with the
 * LinearLayout root to the private constructor. Twelve of the thirteen lookups are required and
 * abort bind with a NullPointerException on the first miss. Only tv_electronic_manual is optional,
 * so tvElectronicManual may be null while every other field is set.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.GifPlayView;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ActivatorFragmentDeviceResetFullModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnNext;

  @NonNull
  public final CheckBoxWithAnim checkbox;

  @NonNull
  public final CardView cvGif;

  @NonNull
  public final GifPlayView gifPlayView;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final LinearLayout layoutImgVideo;

  @NonNull
  public final LinearLayout llCb;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCbTip;

  /**
   * Nullable because bind does not require this view. Callers must check it before use, since the
   * inflated layout may not contain it.
   */
  @Nullable
  public final TextView tvElectronicManual;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvSwitchStep;

  @NonNull
  public final TextView tvTitle;

  /**
   * The argument order matches the lookup order in bind; only tvElectronicManual may be passed as
   * null.
   */
  private ActivatorFragmentDeviceResetFullModeBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnNext, @NonNull CheckBoxWithAnim checkbox,
      @NonNull CardView cvGif, @NonNull GifPlayView gifPlayView, @NonNull ImageView imgVideo,
      @NonNull LinearLayout layoutImgVideo, @NonNull LinearLayout llCb,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvCbTip,
      @Nullable TextView tvElectronicManual, @NonNull TextView tvStep,
      @NonNull TextView tvSwitchStep, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.checkbox = checkbox;
    this.cvGif = cvGif;
    this.gifPlayView = gifPlayView;
    this.imgVideo = imgVideo;
    this.layoutImgVideo = layoutImgVideo;
    this.llCb = llCb;
    this.scrollView = scrollView;
    this.tvCbTip = tvCbTip;
    this.tvElectronicManual = tvElectronicManual;
    this.tvStep = tvStep;
    this.tvSwitchStep = tvSwitchStep;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that was given to bind.
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceResetFullModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetFullModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so the root is always returned
    // and attached only on request. That path calls addView on parent and needs it to be non-null.
    View root = inflater.inflate(R.layout.activator_fragment_device_reset_full_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetFullModeBinding bind(@NonNull View rootView) {
    int id;
    // Any required view that is missing breaks out of this block with id set to its resource id,
    // and the constructor is skipped.
    missingId: {
      id = R.id.btn_next;
      ThingCommonButton btnNext = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBoxWithAnim checkbox = (CheckBoxWithAnim) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cv_gif;
      CardView cvGif = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvGif == null) {
        break missingId;
      }

      id = R.id.gifPlayView;
      // Cast to GifPlayView, a different type from the GifOrVideoPlayView used by the assist-guide
      // step binding.
      GifPlayView gifPlayView = (GifPlayView) ViewBindings.findChildViewById(rootView, id);
      if (gifPlayView == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.layout_img_video;
      LinearLayout layoutImgVideo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutImgVideo == null) {
        break missingId;
      }

      id = R.id.ll_cb;
      LinearLayout llCb = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCb == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_cb_tip;
      TextView tvCbTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCbTip == null) {
        break missingId;
      }

      id = R.id.tv_electronic_manual;
      // There is no null check here, so a layout without this view still binds and the field is
      // left null.
      TextView tvElectronicManual = (TextView) ViewBindings.findChildViewById(rootView, id);

      // Overwriting id here matters. The optional lookup above never breaks, so a later failure
      // reports its own id; for example, a missing tv_step yields R.id.tv_step, not
      // tv_electronic_manual.
      id = R.id.tv_step;
      TextView tvStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_switch_step;
      TextView tvSwitchStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchStep == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root element is a LinearLayout, as the constructor and getRoot
      // require.
      return new ActivatorFragmentDeviceResetFullModeBinding((LinearLayout) rootView, btnNext,
          checkbox, cvGif, gifPlayView, imgVideo, layoutImgVideo, llCb, scrollView, tvCbTip,
          tvElectronicManual, tvStep, tvSwitchStep, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the constant prefix followed by the resource name of the failed id, of the
    // form package:id/tv_title when tv_title is the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
