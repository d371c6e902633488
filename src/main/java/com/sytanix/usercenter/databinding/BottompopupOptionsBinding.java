/*
 * Binds the bottompopup_options layout, a LinearLayout root with a RecyclerView rvOptions and the
 * TextViews tvCancel and tvPTitle. inflate creates and optionally attaches the tree, then bind
 * finds the three children in that order and builds the binding only if each is present. The
 * RecyclerView is returned as found; no adapter or layout manager is set here.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.usercenter.R;

public final class BottompopupOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPTitle;

  private BottompopupOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOptions, @NonNull TextView tvCancel, @NonNull TextView tvPTitle) {
    this.rootView = rootView;
    this.rvOptions = rvOptions;
    this.tvCancel = tvCancel;
    this.tvPTitle = tvPTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottompopupOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottompopupOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself for bind; if attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bottompopup_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottompopupOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out on null, so later lookups never run once one view is missing.
    missingId: {
      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvPTitle;
      TextView tvPTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even after
      // all three children were found.
      return new BottompopupOptionsBinding((LinearLayout) rootView, rvOptions, tvCancel, tvPTitle);
    }
    // Example: with rvOptions present but tvCancel absent, id equals R.id.tvCancel and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
