/*
 * Binds a layout rooted in a LinearLayout to eleven typed fields: a LoadingButton, an EditText, a
 * ScrollView, three image views, three text views, a plain divider View and the container. Either
 * inflate overload builds the tree from R.layout.activator_fragment_wifi_password_input and passes
 * it to bind. bind checks ten child ids in a fixed order and throws on the first one that is
 * absent. The container field is not a separate child but the root itself, so container and
 * getRoot() return the same object.
 */
package com.calverex.smart.activator.input.wifi.databinding;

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

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class ActivatorFragmentWifiPasswordInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnNext;

  /**
   * Same object as rootView; bind takes it from the root instead of searching for a child.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Typed as a plain View, so a view of any widget type with id divider_line satisfies bind.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView leftActionIcon;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvPwdError;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivatorFragmentWifiPasswordInputBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnNext, @NonNull LinearLayout container,
      @NonNull View dividerLine, @NonNull EditText etPassword, @NonNull ImageView ivLock,
      @NonNull ImageView ivSwitch, @NonNull ImageView leftActionIcon,
      @NonNull ScrollView scrollView, @NonNull TextView tvPwdError, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.container = container;
    this.dividerLine = dividerLine;
    this.etPassword = etPassword;
    this.ivLock = ivLock;
    this.ivSwitch = ivSwitch;
    this.leftActionIcon = leftActionIcon;
    this.scrollView = scrollView;
    this.tvPwdError = tvPwdError;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentWifiPasswordInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentWifiPasswordInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned root as the inflated layout; a given parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activator_fragment_wifi_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentWifiPasswordInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being checked, so a break from any step below lets the code after the
    // block report exactly that child; later ids are skipped.
    missingId: {
      id = R.id.btnNext;
      // findChildViewById returns null when no descendant has the id; the cast to LoadingButton
      // happens on assignment, so a view of another type with this id throws ClassCastException
      // instead.
      LoadingButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // No lookup and no null check. Because btnNext is checked first, a missing btnNext is
      // reported before a root that is not a LinearLayout fails this cast.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.leftActionIcon;
      ImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvPwdError;
      TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdError == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as container.
      return new ActivatorFragmentWifiPasswordInputBinding((LinearLayout) rootView, btnNext,
          container, dividerLine, etPassword, ivLock, ivSwitch, leftActionIcon, scrollView,
          tvPwdError, tvSubtitle, tvTitle);
    }
    // Example: if btnNext and divider_line exist but etPassword does not, id is R.id.etPassword
    // here and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
