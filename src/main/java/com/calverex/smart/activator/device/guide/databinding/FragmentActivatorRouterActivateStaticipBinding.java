/*
 * Binds the static-IP activation layout to typed view fields. Each `inflate` overload inflates
 * `fragment_activator_router_activate_staticip` without attaching it, adds it to the parent only
 * when asked, and hands the result to `bind`. `bind` looks up the activate button, the five
 * address `EditText`s and the title by id, then builds a holder whose fields never change. If a
 * required child is absent, `bind` throws `NullPointerException` naming the first missing id, so
 * the lookup order decides which id gets reported.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentActivatorRouterActivateStaticipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnActivate;

  @NonNull
  public final EditText etDefaultGateway;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etMainDnsServer;

  @NonNull
  public final EditText etSecondDnsServer;

  @NonNull
  public final EditText etSubnetMask;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through `bind`, which passes only non-null
   * views; every public field is therefore safe to dereference.
   */
  private FragmentActivatorRouterActivateStaticipBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnActivate, @NonNull EditText etDefaultGateway,
      @NonNull EditText etIp, @NonNull EditText etMainDnsServer,
      @NonNull EditText etSecondDnsServer, @NonNull EditText etSubnetMask,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.etDefaultGateway = etDefaultGateway;
    this.etIp = etIp;
    this.etMainDnsServer = etMainDnsServer;
    this.etSecondDnsServer = etSecondDnsServer;
    this.etSubnetMask = etSubnetMask;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivatorRouterActivateStaticipBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the `LayoutInflater` cannot resolve layout parameters declared on the layout
    // root against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatorRouterActivateStaticipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be generated, while attaching
    // waits for the next step. When `attachToParent` is true, `parent` must be non-null or
    // `addView` fails.
    View root = inflater.inflate(R.layout.fragment_activator_router_activate_staticip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivatorRouterActivateStaticipBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // Each step stores its id before searching, so a `break` leaves `id` holding exactly the child
    // that failed; the success path returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.btn_activate;
      ThingCommonButton btnActivate = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.et_default_gateway;
      EditText etDefaultGateway = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etDefaultGateway == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_main_dns_server;
      EditText etMainDnsServer = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etMainDnsServer == null) {
        break missingId;
      }

      id = R.id.et_second_dns_server;
      EditText etSecondDnsServer = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSecondDnsServer == null) {
        break missingId;
      }

      id = R.id.et_subnet_mask;
      EditText etSubnetMask = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSubnetMask == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a `LinearLayout`; any other root type
      // throws `ClassCastException` here.
      return new FragmentActivatorRouterActivateStaticipBinding((LinearLayout) rootView,
          btnActivate, etDefaultGateway, etIp, etMainDnsServer, etSecondDnsServer, etSubnetMask,
          tvTitle);
    }
    // `getResourceName` turns the numeric id into its "package:type/name" form, so the exception
    // message names the view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
