/*
 * Holds typed references to a LinearLayout-rooted layout with a password EditText, lock and switch
 * icons, a left action icon, a divider, an error text and a LoadingButton inside a ScrollView.
 * inflate creates the tree and calls bind. bind resolves the children by ID in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. Because every lookup is
 * checked, a returned instance has no null fields.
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

public final class ActivatorFragmentGuideWifiPasswordInputBinding implements ViewBinding {
  /**
   * The root LinearLayout, returned by getRoot and also stored in container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnNext;

  /**
   * Filled from the root itself, not by a lookup, so it is the same object as the root.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Plain View type, so no cast is applied and any view class with this ID passes.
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

  private ActivatorFragmentGuideWifiPasswordInputBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnNext, @NonNull LinearLayout container, @NonNull View dividerLine,
      @NonNull EditText etPassword, @NonNull ImageView ivLock, @NonNull ImageView ivSwitch,
      @NonNull ImageView leftActionIcon, @NonNull ScrollView scrollView,
      @NonNull TextView tvPwdError, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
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
  public static ActivatorFragmentGuideWifiPasswordInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentGuideWifiPasswordInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the add to it happens in the next
    // step, and a null parent with attachToParent true fails in addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activator_fragment_guide_wifi_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentGuideWifiPasswordInputBinding bind(@NonNull View rootView) {
    // Holds the last looked-up ID, which the error path turns into a name.
    int id;
    // A null from any lookup breaks out at once, so later views are not searched and only the
    // first missing ID appears in the message; for example, a tree with btnNext but no
    // divider_line reports divider_line.
    missingId: {
      id = R.id.btnNext;
      LoadingButton btnNext = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The cast runs after btnNext is found; a root that is not a LinearLayout throws a
      // ClassCastException here rather than the missing-view exception.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.leftActionIcon;
      ImageView leftActionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvPwdError;
      TextView tvPwdError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPwdError == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root object fills both rootView and container.
      return new ActivatorFragmentGuideWifiPasswordInputBinding((LinearLayout) rootView, btnNext,
          container, dividerLine, etPassword, ivLock, ivSwitch, leftActionIcon, scrollView,
          tvPwdError, tvSubtitle, tvTitle);
    }
    // Reached only by a break; getResourceName gives the package:type/name form of the ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
