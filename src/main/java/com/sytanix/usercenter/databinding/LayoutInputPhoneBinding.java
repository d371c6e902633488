/*
 * Binds the phone input layout: a RelativeLayout root containing a clearable phone field, its
 * label and a divider. Callers inflate through either overload or call bind on an existing view.
 * bind finds the three children in that order and either returns a binding holding them with the
 * root, or throws naming the first absent id.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.ClearableEditText;
import com.sytanix.usercenter.R;

public final class LayoutInputPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableEditText etPhone;

  @NonNull
  public final TextView tvPhoneTag;

  @NonNull
  public final View vLine;

  private LayoutInputPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText etPhone, @NonNull TextView tvPhoneTag, @NonNull View vLine) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.tvPhoneTag = tvPhoneTag;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is done
    // separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_input_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, so the code after it runs only when a child is
    // missing, with id set to that child's resource id.
    missingId: {
      id = R.id.etPhone;
      ClearableEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tvPhoneTag;
      TextView tvPhoneTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTag == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new LayoutInputPhoneBinding((RelativeLayout) rootView, etPhone, tvPhoneTag, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
