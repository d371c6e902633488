/*
 * Holds typed references to the views of the activity_get_vfcode layout, whose root is a
 * RelativeLayout. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * each required child by id in a fixed order and builds the binding only when all ten are found.
 * If any is absent, bind throws a NullPointerException naming the first missing id. Every field is
 * final and set once by the private constructor, so instances come only from bind.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.CommonButton;
import com.sytanix.usercenter.R;
import com.sytanix.usercenter.ui.view.InputContainerView;

public final class ActivityGetVfcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final CommonButton cbNext;

  @NonNull
  public final InputContainerView cvAccount;

  @NonNull
  public final InputContainerView cvPhone;

  @NonNull
  public final ImageView ivRegisterType;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llOtherLogin;

  @NonNull
  public final LinearLayout llOtherLoginTitle;

  @NonNull
  public final RelativeLayout rlAgreement;

  @NonNull
  public final TextView tvAgreeText;

  private ActivityGetVfcodeBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbAgree,
      @NonNull CommonButton cbNext, @NonNull InputContainerView cvAccount,
      @NonNull InputContainerView cvPhone, @NonNull ImageView ivRegisterType,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llOtherLogin,
      @NonNull LinearLayout llOtherLoginTitle, @NonNull RelativeLayout rlAgreement,
      @NonNull TextView tvAgreeText) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.cbNext = cbNext;
    this.cvAccount = cvAccount;
    this.cvPhone = cvPhone;
    this.ivRegisterType = ivRegisterType;
    this.llBottom = llBottom;
    this.llOtherLogin = llOtherLogin;
    this.llOtherLoginTitle = llOtherLoginTitle;
    this.rlAgreement = rlAgreement;
    this.tvAgreeText = tvAgreeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetVfcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetVfcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. A parent, when given, still supplies layout
    // parameters for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_get_vfcode, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetVfcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this order, so when several views are missing the error names the earliest
    // one in the list.
    missingId: {
      id = R.id.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.cbNext;
      CommonButton cbNext = ViewBindings.findChildViewById(rootView, id);
      if (cbNext == null) {
        break missingId;
      }

      id = R.id.cvAccount;
      InputContainerView cvAccount = ViewBindings.findChildViewById(rootView, id);
      if (cvAccount == null) {
        break missingId;
      }

      id = R.id.cvPhone;
      InputContainerView cvPhone = ViewBindings.findChildViewById(rootView, id);
      if (cvPhone == null) {
        break missingId;
      }

      id = R.id.ivRegisterType;
      ImageView ivRegisterType = ViewBindings.findChildViewById(rootView, id);
      if (ivRegisterType == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llOtherLogin;
      LinearLayout llOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLogin == null) {
        break missingId;
      }

      id = R.id.llOtherLoginTitle;
      LinearLayout llOtherLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLoginTitle == null) {
        break missingId;
      }

      id = R.id.rlAgreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.tvAgreeText;
      TextView tvAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a view of another type throws ClassCastException
      // rather than the missing-view error.
      return new ActivityGetVfcodeBinding((RelativeLayout) rootView, cbAgree, cbNext, cvAccount,
          cvPhone, ivRegisterType, llBottom, llOtherLogin, llOtherLoginTitle, rlAgreement,
          tvAgreeText);
    }
    // Turns the numeric id into its resource name so the message identifies the view rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
