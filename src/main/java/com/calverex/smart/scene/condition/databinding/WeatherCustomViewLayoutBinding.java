/*
 * Gives typed access to a status image and a message text inside the weather custom view layout.
 * Views come from either inflate method or from an existing view passed to bind; bind looks up
 * both children and builds the binding only when both exist, otherwise it throws a
 * NullPointerException naming the first missing one.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;

public final class WeatherCustomViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckStatus;

  @NonNull
  public final TextView tvMessage;

  private WeatherCustomViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheckStatus, @NonNull TextView tvMessage) {
    // The fields are final and set only here, so each binding stays tied to the views found at
    // bind time.
    this.rootView = rootView;
    this.ivCheckStatus = ivCheckStatus;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherCustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherCustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done separately below so the root,
    // not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.weather_custom_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherCustomViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Checked before the message text, so when both are absent the error names this id.
      id = R.id.iv_check_status;
      ImageView ivCheckStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new WeatherCustomViewLayoutBinding((ConstraintLayout) rootView, ivCheckStatus,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
