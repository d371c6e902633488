/*
 * Binds the Wi-Fi input layout, whose LinearLayout root holds a toolbar, a title, help text, a
 * guide image, a combined network-choice and password view, and a confirm button. inflate inflates
 * the layout and passes the root to bind. bind finds the eight required children by id in a fixed
 * order and constructs the binding only when all exist; otherwise it throws with the name of the
 * first missing id.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * 连接入网页面
 */
public final class ActivatorFragmentWifiInputBinding implements ViewBinding {
  /**
   * bind casts the root it receives to LinearLayout, so this layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnConfirm;

  @NonNull
  public final ImageView imgWifiGuide;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as WifiChooseAndInputPasswordView, so a view_wifi_input view of another class in the
   * layout makes bind throw ClassCastException.
   */
  @NonNull
  public final WifiChooseAndInputPasswordView viewWifiInput;

  private ActivatorFragmentWifiInputBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnConfirm, @NonNull ImageView imgWifiGuide,
      @NonNull LinearLayout llContent, @NonNull ScrollView scrollView,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvHelp, @NonNull TextView tvTitle,
      @NonNull WifiChooseAndInputPasswordView viewWifiInput) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.imgWifiGuide = imgWifiGuide;
    this.llContent = llContent;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvHelp = tvHelp;
    this.tvTitle = tvTitle;
    this.viewWifiInput = viewWifiInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentWifiInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentWifiInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. Attachment, if requested, happens in the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_wifi_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentWifiInputBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out of this block with id still set to the failing lookup, skipping the
    // return.
    missingId: {
      id = R.id.btn_confirm;
      LoadingButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.img_wifi_guide;
      ImageView imgWifiGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgWifiGuide == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_wifi_input;
      // The last required lookup. The ids tried before it are btn_confirm, img_wifi_guide,
      // ll_content, scroll_view, toolbar, tv_help and tv_title.
      WifiChooseAndInputPasswordView viewWifiInput = ViewBindings.findChildViewById(rootView, id);
      if (viewWifiInput == null) {
        break missingId;
      }

      // Reached only when all eight views were found, so every field of the result is non-null.
      return new ActivatorFragmentWifiInputBinding((LinearLayout) rootView, btnConfirm,
          imgWifiGuide, llContent, scrollView, toolbar, tvHelp, tvTitle, viewWifiInput);
    }
    // For example, a layout without tv_help stops at that lookup, and the message ends with
    // id/tv_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
