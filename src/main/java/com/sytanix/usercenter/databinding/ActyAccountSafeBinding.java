/*
 * Holds typed references to the acty_account_safe layout: a LinearLayout root, five RelativeLayout
 * rows and six TextViews, all required. inflate creates the view tree and passes it to bind, which
 * resolves every child by ID in field order and builds an instance only when all eleven are found.
 * Callers read the public final fields directly; the private constructor sets them once and they
 * never change.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.usercenter.R;

public final class ActyAccountSafeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlDeleteAccount;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final RelativeLayout rlModifyPassword;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailLeft;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls it only after every
   * lookup returned non-null.
   */
  private ActyAccountSafeBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlAvatar,
      @NonNull RelativeLayout rlDeleteAccount, @NonNull RelativeLayout rlEmail,
      @NonNull RelativeLayout rlModifyPassword, @NonNull RelativeLayout rlPhone,
      @NonNull TextView tvArea, @NonNull TextView tvEmail, @NonNull TextView tvEmailLeft,
      @NonNull TextView tvPhone, @NonNull TextView tvPhoneLeft, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.rlAvatar = rlAvatar;
    this.rlDeleteAccount = rlDeleteAccount;
    this.rlEmail = rlEmail;
    this.rlModifyPassword = rlModifyPassword;
    this.rlPhone = rlPhone;
    this.tvArea = tvArea;
    this.tvEmail = tvEmail;
    this.tvEmailLeft = tvEmailLeft;
    this.tvPhone = tvPhone;
    this.tvPhoneLeft = tvPhoneLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActyAccountSafeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so its layout_
    // attributes are not applied; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActyAccountSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.acty_account_safe, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActyAccountSafeBinding bind(@NonNull View rootView) {
    // id always holds the ID of the last lookup attempted, so after a break it names the first
    // view that was not found.
    int id;
    // Each lookup exits the labeled block on the first null and skips the rest; reaching the
    // return means all eleven views were found.
    missingId: {
      id = R.id.rlAvatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rlDeleteAccount;
      RelativeLayout rlDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteAccount == null) {
        break missingId;
      }

      id = R.id.rlEmail;
      RelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlEmail == null) {
        break missingId;
      }

      id = R.id.rlModifyPassword;
      RelativeLayout rlModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlModifyPassword == null) {
        break missingId;
      }

      id = R.id.rlPhone;
      RelativeLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailLeft;
      TextView tvEmailLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailLeft == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPhoneLeft;
      TextView tvPhoneLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new ActyAccountSafeBinding((LinearLayout) rootView, rlAvatar, rlDeleteAccount,
          rlEmail, rlModifyPassword, rlPhone, tvArea, tvEmail, tvEmailLeft, tvPhone, tvPhoneLeft,
          tvRight);
    }
    // Example: if rlAvatar through tvArea resolve but tvEmail does not, id still equals
    // R.id.tvEmail here, and the message is "Missing required view with ID: " followed by that
    // ID's full package:id/tvEmail name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
