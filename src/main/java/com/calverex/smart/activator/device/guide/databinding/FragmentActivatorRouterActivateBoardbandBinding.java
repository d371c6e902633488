/*
 * Binds a layout rooted in a RelativeLayout that holds a ThingCommonButton, two EditText fields,
 * an ImageView and two TextViews. inflate builds the view, attaches it only on request and
 * delegates to bind, which may also be called on a view inflated elsewhere. bind looks up all six
 * children by ID and returns a binding only if each is present, so callers can use every field
 * without null checks.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentActivatorRouterActivateBoardbandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingCommonButton btnActivate;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  private FragmentActivatorRouterActivateBoardbandBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingCommonButton btnActivate, @NonNull EditText etPassword,
      @NonNull EditText etUsername, @NonNull ImageView ivSwitch, @NonNull TextView tvHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.ivSwitch = ivSwitch;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivatorRouterActivateBoardbandBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatorRouterActivateBoardbandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params matched to parent;
    // a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_activator_router_activate_boardband, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivatorRouterActivateBoardbandBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in a fixed order, from btn_activate through tv_title, and each stores
    // its ID in id first. The first null result breaks out of the block, so the error below names
    // exactly that view.
    missingId: {
      id = R.id.btn_activate;
      // A view with this ID that is not a ThingCommonButton fails with a ClassCastException
      // instead of the missing-view error.
      ThingCommonButton btnActivate = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentActivatorRouterActivateBoardbandBinding((RelativeLayout) rootView,
          btnActivate, etPassword, etUsername, ivSwitch, tvHint, tvTitle);
    }
    // getResourceName turns the numeric ID into its resource name; for example, a layout missing
    // only etPassword produces a message ending in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
