/*
 * Binds the Wi-Fi tip dialog layout: a ConstraintLayout root that is also exposed as clRoot, a
 * ThingCommonButton, a close image, a tip image, and the text views tvIgnore, tvTitle and
 * tvWifiTip, plus viewEnd. inflate creates the tree and hands it to bind. bind finds the seven
 * children in order and throws with the first absent ID; otherwise it stores them through the
 * private constructor.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ActivatorDialogWifiTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonButton btnSetting;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgWifiTip;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWifiTip;

  @NonNull
  public final View viewEnd;

  /**
   * Private. It is reached only from bind once every lookup has returned non-null, so no field is
   * ever left null.
   */
  private ActivatorDialogWifiTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonButton btnSetting, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView imgClose, @NonNull ImageView imgWifiTip, @NonNull TextView tvIgnore,
      @NonNull TextView tvTitle, @NonNull TextView tvWifiTip, @NonNull View viewEnd) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.clRoot = clRoot;
    this.imgClose = imgClose;
    this.imgWifiTip = imgWifiTip;
    this.tvIgnore = tvIgnore;
    this.tvTitle = tvTitle;
    this.tvWifiTip = tvWifiTip;
    this.viewEnd = viewEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorDialogWifiTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorDialogWifiTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. addView does so only when attachToParent is true, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activator_dialog_wifi_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorDialogWifiTipBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      // btn_setting is looked up before the root is cast to clRoot. A missing btn_setting is
      // therefore reported even if the root is not a ConstraintLayout, and a wrong root type shows
      // up as ClassCastException only once btn_setting exists.
      id = R.id.btn_setting;
      ThingCommonButton btnSetting = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.img_close;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_wifi_tip;
      ImageView imgWifiTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgWifiTip == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wifi_tip;
      TextView tvWifiTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTip == null) {
        break missingId;
      }

      // This is the final lookup. If view_end alone is absent, the six views already found are
      // dropped and the exception names view_end.
      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      return new ActivatorDialogWifiTipBinding((ConstraintLayout) rootView, btnSetting, clRoot,
          imgClose, imgWifiTip, tvIgnore, tvTitle, tvWifiTip, viewEnd);
    }
    // id still holds the ID of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
