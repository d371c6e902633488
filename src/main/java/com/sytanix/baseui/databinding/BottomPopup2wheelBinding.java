/*
 * Binds the bottom_popup_2wheel layout to typed fields for a LinearLayout root holding two
 * WheelViews, a RecyclerView and five TextViews. inflate builds the view tree and passes its root
 * to bind, which looks up the eight children one by one in a fixed order. bind builds the binding
 * only when every child exists. The first child not found stops the search, and its resource name
 * goes into the NullPointerException, so callers get either a fully populated binding or an
 * exception, never a partial one.
 */
package com.sytanix.baseui.databinding;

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

import com.contrarywind.view.WheelView;
import com.sytanix.baseui.R;

public final class BottomPopup2wheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView leftWheelView;

  @NonNull
  public final WheelView rightWheelView;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has checked every argument for null
   * beforehand.
   */
  private BottomPopup2wheelBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView leftWheelView, @NonNull WheelView rightWheelView,
      @NonNull RecyclerView rvOptions, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvHour, @NonNull TextView tvMinute, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.leftWheelView = leftWheelView;
    this.rightWheelView = rightWheelView;
    this.rvOptions = rvOptions;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPopup2wheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPopup2wheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout's own root; with a parent and
    // attachToParent true, the root is added just below.
    View root = inflater.inflate(R.layout.bottom_popup_2wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPopup2wheelBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the ID that failed.
    int id;
    missingId: {
      // Lookups follow the order of the fields; if both leftWheelView and tvTitle are absent, only
      // leftWheelView is reported.
      id = R.id.leftWheelView;
      WheelView leftWheelView = ViewBindings.findChildViewById(rootView, id);
      if (leftWheelView == null) {
        break missingId;
      }

      id = R.id.rightWheelView;
      WheelView rightWheelView = ViewBindings.findChildViewById(rootView, id);
      if (rightWheelView == null) {
        break missingId;
      }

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

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMinute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check; a top view of another type throws ClassCastException.
      return new BottomPopup2wheelBinding((LinearLayout) rootView, leftWheelView, rightWheelView,
          rvOptions, tvCancel, tvConfirm, tvHour, tvMinute, tvTitle);
    }
    // getResourceName turns the failing ID into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
