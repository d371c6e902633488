/*
 * Exposes the activity_login layout's eighteen child views as typed fields under a RelativeLayout
 * root. These cover the agreement checkbox, the login button, four InputContainerView inputs, two
 * images, three LinearLayout containers and seven text views. The inflate overloads build the
 * layout and pass its root to bind, which looks each child up by id in a fixed order and builds
 * the binding only if every lookup succeeds. On the first failed lookup, bind throws a
 * NullPointerException carrying that view's resource name. All fields are final and set once by
 * the private constructor.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final CommonButton cbLogin;

  @NonNull
  public final InputContainerView cvEmail;

  @NonNull
  public final InputContainerView cvPassword;

  @NonNull
  public final InputContainerView cvPhone;

  @NonNull
  public final InputContainerView cvVfCode;

  @NonNull
  public final ImageView ivLoginMode;

  @NonNull
  public final LinearLayout llOtherLogin;

  @NonNull
  public final LinearLayout llOtherLoginTitle;

  /**
   * Bound from the id login_page; the field takes the camel-case form of that id.
   */
  @NonNull
  public final LinearLayout loginPage;

  @NonNull
  public final ImageView logo;

  /**
   * Bound from the id password_login.
   */
  @NonNull
  public final TextView passwordLogin;

  @NonNull
  public final TextView tvAgreeText;

  @NonNull
  public final TextView tvChangeCountry;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvRegister;

  /**
   * Bound from the id verification_code_login.
   */
  @NonNull
  public final TextView verificationCodeLogin;

  /**
   * Parameter order must match the call at the end of bind. Many parameters share the TextView or
   * InputContainerView type, so a swap would still compile.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbAgree,
      @NonNull CommonButton cbLogin, @NonNull InputContainerView cvEmail,
      @NonNull InputContainerView cvPassword, @NonNull InputContainerView cvPhone,
      @NonNull InputContainerView cvVfCode, @NonNull ImageView ivLoginMode,
      @NonNull LinearLayout llOtherLogin, @NonNull LinearLayout llOtherLoginTitle,
      @NonNull LinearLayout loginPage, @NonNull ImageView logo, @NonNull TextView passwordLogin,
      @NonNull TextView tvAgreeText, @NonNull TextView tvChangeCountry, @NonNull TextView tvConfig,
      @NonNull TextView tvForget, @NonNull TextView tvRegister,
      @NonNull TextView verificationCodeLogin) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.cbLogin = cbLogin;
    this.cvEmail = cvEmail;
    this.cvPassword = cvPassword;
    this.cvPhone = cvPhone;
    this.cvVfCode = cvVfCode;
    this.ivLoginMode = ivLoginMode;
    this.llOtherLogin = llOtherLogin;
    this.llOtherLoginTitle = llOtherLoginTitle;
    this.loginPage = loginPage;
    this.logo = logo;
    this.passwordLogin = passwordLogin;
    this.tvAgreeText = tvAgreeText;
    this.tvChangeCountry = tvChangeCountry;
    this.tvConfig = tvConfig;
    this.tvForget = tvForget;
    this.tvRegister = tvRegister;
    this.verificationCodeLogin = verificationCodeLogin;
  }

  /**
   * Returns the inflated root so callers can attach or show the whole layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned view
    // equal to the layout's own root, which bind casts.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent ends in a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step records the id before the lookup, so a break leaves id pointing at the view that
    // was not found. For example, if only tvConfig is missing, the first fourteen lookups succeed
    // and the message names tvConfig.
    missingId: {
      id = R.id.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.cbLogin;
      CommonButton cbLogin = ViewBindings.findChildViewById(rootView, id);
      if (cbLogin == null) {
        break missingId;
      }

      id = R.id.cvEmail;
      InputContainerView cvEmail = ViewBindings.findChildViewById(rootView, id);
      if (cvEmail == null) {
        break missingId;
      }

      id = R.id.cvPassword;
      InputContainerView cvPassword = ViewBindings.findChildViewById(rootView, id);
      if (cvPassword == null) {
        break missingId;
      }

      id = R.id.cvPhone;
      InputContainerView cvPhone = ViewBindings.findChildViewById(rootView, id);
      if (cvPhone == null) {
        break missingId;
      }

      id = R.id.cvVfCode;
      InputContainerView cvVfCode = ViewBindings.findChildViewById(rootView, id);
      if (cvVfCode == null) {
        break missingId;
      }

      id = R.id.ivLoginMode;
      ImageView ivLoginMode = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginMode == null) {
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

      id = R.id.login_page;
      LinearLayout loginPage = ViewBindings.findChildViewById(rootView, id);
      if (loginPage == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password_login;
      TextView passwordLogin = ViewBindings.findChildViewById(rootView, id);
      if (passwordLogin == null) {
        break missingId;
      }

      id = R.id.tvAgreeText;
      TextView tvAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeText == null) {
        break missingId;
      }

      id = R.id.tvChangeCountry;
      TextView tvChangeCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCountry == null) {
        break missingId;
      }

      id = R.id.tvConfig;
      TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tvForget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.verification_code_login;
      TextView verificationCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeLogin == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException before
      // the object is built.
      return new ActivityLoginBinding((RelativeLayout) rootView, cbAgree, cbLogin, cvEmail,
          cvPassword, cvPhone, cvVfCode, ivLoginMode, llOtherLogin, llOtherLoginTitle, loginPage,
          logo, passwordLogin, tvAgreeText, tvChangeCountry, tvConfig, tvForget, tvRegister,
          verificationCodeLogin);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
