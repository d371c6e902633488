/*
 * Binds the acty_set_password layout: a LinearLayout root holding a CommonButton, two
 * InputContainerView fields and two TextViews. inflate creates the tree and bind resolves all five
 * children by ID, so callers get either a fully populated binding or a NullPointerException naming
 * the first absent view. The custom types are matched by the ID lookup plus a cast to the field
 * type, so a different class under one of these IDs throws ClassCastException.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.CommonButton;
import com.sytanix.usercenter.R;
import com.sytanix.usercenter.ui.view.InputContainerView;

public final class ActySetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonButton cbNext;

  /**
   * cvPassword and cvRePassword share a type, so only their IDs tell them apart.
   */
  @NonNull
  public final InputContainerView cvPassword;

  @NonNull
  public final InputContainerView cvRePassword;

  @NonNull
  public final TextView tvBottomTip;

  @NonNull
  public final TextView tvFormatAlert;

  private ActySetPasswordBinding(@NonNull LinearLayout rootView, @NonNull CommonButton cbNext,
      @NonNull InputContainerView cvPassword, @NonNull InputContainerView cvRePassword,
      @NonNull TextView tvBottomTip, @NonNull TextView tvFormatAlert) {
    this.rootView = rootView;
    this.cbNext = cbNext;
    this.cvPassword = cvPassword;
    this.cvRePassword = cvRePassword;
    this.tvBottomTip = tvBottomTip;
    this.tvFormatAlert = tvFormatAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root that bind casts;
    // attaching is left to addView below.
    View root = inflater.inflate(R.layout.acty_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActySetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cbNext, cvPassword, cvRePassword, tvBottomTip, tvFormatAlert; the first null
    // breaks out with id still naming it.
    missingId: {
      id = R.id.cbNext;
      CommonButton cbNext = ViewBindings.findChildViewById(rootView, id);
      if (cbNext == null) {
        break missingId;
      }

      id = R.id.cvPassword;
      InputContainerView cvPassword = ViewBindings.findChildViewById(rootView, id);
      if (cvPassword == null) {
        break missingId;
      }

      id = R.id.cvRePassword;
      InputContainerView cvRePassword = ViewBindings.findChildViewById(rootView, id);
      if (cvRePassword == null) {
        break missingId;
      }

      id = R.id.tvBottomTip;
      TextView tvBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTip == null) {
        break missingId;
      }

      id = R.id.tvFormatAlert;
      TextView tvFormatAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvFormatAlert == null) {
        break missingId;
      }

      // The argument order matters: both InputContainerView values and both TextView values are
      // interchangeable to the compiler, so a swap would silently cross the fields.
      return new ActySetPasswordBinding((LinearLayout) rootView, cbNext, cvPassword, cvRePassword,
          tvBottomTip, tvFormatAlert);
    }
    // Example: if cvRePassword is missing, cbNext and cvPassword resolve, id is R.id.cvRePassword
    // when the break happens, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
