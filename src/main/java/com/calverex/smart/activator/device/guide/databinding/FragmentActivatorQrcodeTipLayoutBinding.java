/*
 * Binds a layout whose root is a CardView and collects typed references to a RelativeLayout, an
 * ImageView, three TextViews and a LoadingButton inside it. Both inflate overloads create the view
 * and pass it to bind, which can also take a view inflated elsewhere. bind resolves the children
 * one after another and stops at the first absent one, throwing with its resource name, so a
 * returned binding has every field set.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class FragmentActivatorQrcodeTipLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same CardView as the root; bind assigns it from rootView rather than by ID lookup.
   */
  @NonNull
  public final CardView configTipContent;

  @NonNull
  public final RelativeLayout rlScanConfirm;

  @NonNull
  public final ImageView statusLightImageview;

  @NonNull
  public final TextView tvEnterConfirm;

  @NonNull
  public final LoadingButton tvScanConfirm;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final TextView tvScanTitle;

  private FragmentActivatorQrcodeTipLayoutBinding(@NonNull CardView rootView,
      @NonNull CardView configTipContent, @NonNull RelativeLayout rlScanConfirm,
      @NonNull ImageView statusLightImageview, @NonNull TextView tvEnterConfirm,
      @NonNull LoadingButton tvScanConfirm, @NonNull TextView tvScanTip,
      @NonNull TextView tvScanTitle) {
    this.rootView = rootView;
    this.configTipContent = configTipContent;
    this.rlScanConfirm = rlScanConfirm;
    this.statusLightImageview = statusLightImageview;
    this.tvEnterConfirm = tvEnterConfirm;
    this.tvScanConfirm = tvScanConfirm;
    this.tvScanTip = tvScanTip;
    this.tvScanTitle = tvScanTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivatorQrcodeTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatorQrcodeTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is left to the attachToParent
    // check, which requires a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_activator_qrcode_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivatorQrcodeTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rl_scan_confirm, status_light_imageview, tv_enter_confirm,
    // tv_scan_confirm, tv_scan_tip, tv_scan_title, and each sets id first. A layout missing both
    // tv_scan_tip and tv_scan_title therefore reports tv_scan_tip.
    missingId: {
      // The root must itself be a CardView; any other type fails with a ClassCastException before
      // the ID checks run.
      CardView configTipContent = (CardView) rootView;

      id = R.id.rl_scan_confirm;
      RelativeLayout rlScanConfirm = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlScanConfirm == null) {
        break missingId;
      }

      id = R.id.status_light_imageview;
      ImageView statusLightImageview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusLightImageview == null) {
        break missingId;
      }

      id = R.id.tv_enter_confirm;
      TextView tvEnterConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnterConfirm == null) {
        break missingId;
      }

      id = R.id.tv_scan_confirm;
      // The found view must be a LoadingButton from the imported component package; a different
      // view type with this ID fails the cast.
      LoadingButton tvScanConfirm = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (tvScanConfirm == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView tvScanTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.tv_scan_title;
      TextView tvScanTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScanTitle == null) {
        break missingId;
      }

      return new FragmentActivatorQrcodeTipLayoutBinding((CardView) rootView, configTipContent,
          rlScanConfirm, statusLightImageview, tvEnterConfirm, tvScanConfirm, tvScanTip,
          tvScanTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
