/*
 * Binds the activity_get_vfcode_no_input layout, a RelativeLayout root holding a button and a tip
 * text view. inflate builds the layout and hands its root to bind. bind returns a binding only
 * when both views are found, and otherwise throws naming the first missing id.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.usercenter.R;

public final class ActivityGetVfcodeNoInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView tvTip;

  private ActivityGetVfcodeNoInputBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetVfcodeNoInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetVfcodeNoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that only attachToParent decides attachment; a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_get_vfcode_no_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetVfcodeNoInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // btnNext is checked before tvTip, so when both are missing the message names btnNext.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast assumes rootView is the RelativeLayout root of this layout; any other type throws
      // ClassCastException.
      return new ActivityGetVfcodeNoInputBinding((RelativeLayout) rootView, btnNext, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
