/*
 * Binds the static IP input layout. It holds a toolbar, title texts, editable fields for SSID,
 * password, IP address, mask, gateway and DNS, the rows that wrap them, a password toggle and a
 * next button. Calling code reaches the layout through inflate, which creates the view tree and
 * forwards its root to bind, or through bind alone on an existing tree. bind resolves twenty
 * required views in a fixed order and constructs the binding only when all are present, so every
 * public field is non-null once an instance exists. A missing view aborts binding with a
 * NullPointerException that carries that view's resource name.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * Static IP configuration page.
 */
public final class ActivatorFragmentStaticIpInputBinding implements ViewBinding {
  /**
   * The top of the tree, returned by getRoot. bind casts its root argument to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnNext;

  /**
   * Each EditText has a separate row LinearLayout field, such as llDns for etDns and llWifiSsid
   * for etSsid. This gives access to the row container as well as to the input.
   */
  @NonNull
  public final EditText etDns;

  @NonNull
  public final EditText etGateway;

  @NonNull
  public final EditText etIpAddress;

  @NonNull
  public final EditText etMask;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etSsid;

  @NonNull
  public final ImageView ivPasswordToggle;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDns;

  @NonNull
  public final LinearLayout llGateway;

  @NonNull
  public final LinearLayout llIpAddress;

  @NonNull
  public final LinearLayout llMask;

  @NonNull
  public final LinearLayout llWifiPassword;

  @NonNull
  public final LinearLayout llWifiSsid;

  /**
   * A framework ScrollView. The Wi-Fi input binding also looks up the scroll_view id, so ids are
   * shared across layouts but resolved separately under each root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvChooseWifi;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which ensures each argument was found.
   */
  private ActivatorFragmentStaticIpInputBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnNext, @NonNull EditText etDns, @NonNull EditText etGateway,
      @NonNull EditText etIpAddress, @NonNull EditText etMask, @NonNull EditText etPassword,
      @NonNull EditText etSsid, @NonNull ImageView ivPasswordToggle,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llDns,
      @NonNull LinearLayout llGateway, @NonNull LinearLayout llIpAddress,
      @NonNull LinearLayout llMask, @NonNull LinearLayout llWifiPassword,
      @NonNull LinearLayout llWifiSsid, @NonNull ScrollView scrollView,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvChooseWifi,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etDns = etDns;
    this.etGateway = etGateway;
    this.etIpAddress = etIpAddress;
    this.etMask = etMask;
    this.etPassword = etPassword;
    this.etSsid = etSsid;
    this.ivPasswordToggle = ivPasswordToggle;
    this.llContent = llContent;
    this.llDns = llDns;
    this.llGateway = llGateway;
    this.llIpAddress = llIpAddress;
    this.llMask = llMask;
    this.llWifiPassword = llWifiPassword;
    this.llWifiSsid = llWifiSsid;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvChooseWifi = tvChooseWifi;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentStaticIpInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container: no parent, and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentStaticIpInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but attaching is left to the explicit
    // addView. If attachToParent is true and parent is null, that call throws.
    View root = inflater.inflate(R.layout.activator_fragment_static_ip_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a binding failure leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentStaticIpInputBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every miss: a break skips the return and falls through
    // to the throw.
    missingId: {
      // id is written before each lookup. After a break it still holds the failing id, so the
      // message reports that view.
      id = R.id.btn_next;
      // findChildViewById searches only below rootView. Its generic result is cast to the local's
      // type, so a view of another class with this id raises ClassCastException.
      LoadingButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_dns;
      EditText etDns = ViewBindings.findChildViewById(rootView, id);
      if (etDns == null) {
        break missingId;
      }

      id = R.id.et_gateway;
      EditText etGateway = ViewBindings.findChildViewById(rootView, id);
      if (etGateway == null) {
        break missingId;
      }

      id = R.id.et_ip_address;
      EditText etIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (etIpAddress == null) {
        break missingId;
      }

      id = R.id.et_mask;
      EditText etMask = ViewBindings.findChildViewById(rootView, id);
      if (etMask == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_ssid;
      EditText etSsid = ViewBindings.findChildViewById(rootView, id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.iv_password_toggle;
      ImageView ivPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordToggle == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_dns;
      LinearLayout llDns = ViewBindings.findChildViewById(rootView, id);
      if (llDns == null) {
        break missingId;
      }

      id = R.id.ll_gateway;
      LinearLayout llGateway = ViewBindings.findChildViewById(rootView, id);
      if (llGateway == null) {
        break missingId;
      }

      id = R.id.ll_ip_address;
      LinearLayout llIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (llIpAddress == null) {
        break missingId;
      }

      id = R.id.ll_mask;
      LinearLayout llMask = ViewBindings.findChildViewById(rootView, id);
      if (llMask == null) {
        break missingId;
      }

      id = R.id.ll_wifi_password;
      LinearLayout llWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (llWifiPassword == null) {
        break missingId;
      }

      id = R.id.ll_wifi_ssid;
      LinearLayout llWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (llWifiSsid == null) {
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

      id = R.id.tv_choose_wifi;
      TextView tvChooseWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseWifi == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The argument order must match the
      // constructor's parameter order, which follows the field declaration order.
      return new ActivatorFragmentStaticIpInputBinding((LinearLayout) rootView, btnNext, etDns,
          etGateway, etIpAddress, etMask, etPassword, etSsid, ivPasswordToggle, llContent, llDns,
          llGateway, llIpAddress, llMask, llWifiPassword, llWifiSsid, scrollView, toolbar,
          tvChooseWifi, tvSubtitle, tvTitle);
    }
    // getResourceName yields a package:type/entry name. For example, a missing et_mask gives a
    // message ending in id/et_mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
