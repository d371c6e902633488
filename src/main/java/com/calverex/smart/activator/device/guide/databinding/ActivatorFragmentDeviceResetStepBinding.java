/*
 * Holds typed references to the views of the device reset step layout, so a caller reaches them
 * without repeated lookups. A caller gets an instance from one of the inflate overloads, which
 * build the view tree and pass it to bind, or from bind alone when the tree already exists. bind
 * looks up each child by ID and stops at the first required one it cannot find. The results go to
 * the private constructor, so every required field is set before the object is returned.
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
import com.calverex.smart.activator.device.guide.ui.view.viewutil.StepIndicator;
import com.calverex.smart.activator.ui.kit.viewutil.GifOrVideoPlayView;

public final class ActivatorFragmentDeviceResetStepBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot; bind casts the given root to
   * NestedScrollView to fill it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cvGif;

  @NonNull
  public final GifOrVideoPlayView gifPlayView;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final StepIndicator indicatorStep;

  @NonNull
  public final LinearLayout layoutImgVideo;

  @NonNull
  public final TextView tvContent;

  /**
   * The one view bind does not require: it is null when the tree has no child with this ID, so
   * callers must check it before use.
   */
  @Nullable
  public final TextView tvStepElectronicManual;

  @NonNull
  public final TextView tvTitle;

  private ActivatorFragmentDeviceResetStepBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cvGif, @NonNull GifOrVideoPlayView gifPlayView,
      @NonNull ImageView imgVideo, @NonNull StepIndicator indicatorStep,
      @NonNull LinearLayout layoutImgVideo, @NonNull TextView tvContent,
      @Nullable TextView tvStepElectronicManual, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvGif = cvGif;
    this.gifPlayView = gifPlayView;
    this.imgVideo = imgVideo;
    this.indicatorStep = indicatorStep;
    this.layoutImgVideo = layoutImgVideo;
    this.tvContent = tvContent;
    this.tvStepElectronicManual = tvStepElectronicManual;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root's layout params fit that parent,
    // while the actual add happens below; with attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activator_fragment_device_reset_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so after a break it names the view that was
    // missing.
    int id;
    // Each required lookup leaves this block on null, and the checks run in field order, so when
    // several views are absent only the first is reported; for example, if cv_gif is found but
    // gifPlayView is not, id still holds R.id.gifPlayView and the exception names that view.
    missingId: {
      id = R.id.cv_gif;
      CardView cvGif = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvGif == null) {
        break missingId;
      }

      id = R.id.gifPlayView;
      GifOrVideoPlayView gifPlayView = (GifOrVideoPlayView) ViewBindings.findChildViewById(rootView, id);
      if (gifPlayView == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.indicator_step;
      StepIndicator indicatorStep = (StepIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicatorStep == null) {
        break missingId;
      }

      id = R.id.layout_img_video;
      LinearLayout layoutImgVideo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutImgVideo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_step_electronic_manual;
      // No null check here: a missing view leaves this reference null and binding goes on.
      TextView tvStepElectronicManual = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a NestedScrollView, even when all
      // children were found.
      return new ActivatorFragmentDeviceResetStepBinding((NestedScrollView) rootView, cvGif,
          gifPlayView, imgVideo, indicatorStep, layoutImgVideo, tvContent, tvStepElectronicManual,
          tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
