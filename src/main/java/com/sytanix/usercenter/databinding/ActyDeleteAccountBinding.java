/*
 * Binds the acty_delete_account layout, a LinearLayout root with a required RelativeLayout
 * rlDelete and TextView tvTime. inflate builds the tree and bind looks up both children, returning
 * a binding only when each exists and otherwise throwing with the missing ID.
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

public final class ActyDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final TextView tvTime;

  private ActyDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlDelete, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.rlDelete = rlDelete;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActyDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActyDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so bind gets the layout root itself; attaching
    // happens through addView only when asked.
    View root = inflater.inflate(R.layout.acty_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActyDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rlDelete then tvTime; a null from either breaks out with id still set to that
    // view's ID.
    missingId: {
      id = R.id.rlDelete;
      RelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActyDeleteAccountBinding((LinearLayout) rootView, rlDelete, tvTime);
    }
    // Reached only by a break: if rlDelete is absent the lookup of tvTime never runs and the
    // message names rlDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
