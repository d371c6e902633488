/*
 * Binds the password input layout: a RelativeLayout root with a checkbox, a clearable text field,
 * a label and a divider. bind looks up these four children in order and throws naming the first
 * missing one; the inflate overloads build the resource and delegate to bind. Two fields, rootView
 * and rlPassword, hold the same root view.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.ClearableEditText;
import com.sytanix.usercenter.R;

public final class LayoutInputPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbEyes;

  @NonNull
  public final ClearableEditText etPassword;

  /**
   * Not looked up by id: bind assigns the root itself here, so this is the same object getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final TextView tvPasswordTag;

  @NonNull
  public final View vLine;

  private LayoutInputPasswordBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbEyes,
      @NonNull ClearableEditText etPassword, @NonNull RelativeLayout rlPassword,
      @NonNull TextView tvPasswordTag, @NonNull View vLine) {
    this.rootView = rootView;
    this.cbEyes = cbEyes;
    this.etPassword = etPassword;
    this.rlPassword = rlPassword;
    this.tvPasswordTag = tvPasswordTag;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater uses it only for layout params. The root is added below only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbEyes;
      CheckBox cbEyes = ViewBindings.findChildViewById(rootView, id);
      if (cbEyes == null) {
        break missingId;
      }

      id = R.id.etPassword;
      ClearableEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The root doubles as rlPassword, so there is no lookup or null check for it. The cast fails
      // with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlPassword = (RelativeLayout) rootView;

      id = R.id.tvPasswordTag;
      TextView tvPasswordTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTag == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new LayoutInputPasswordBinding((RelativeLayout) rootView, cbEyes, etPassword,
          rlPassword, tvPasswordTag, vLine);
    }
    // id still holds whichever of the four lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
