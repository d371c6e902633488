/*
 * Turns the activity_mode_jianxie layout into one object with typed references to its next button,
 * its top and bottom LinearLayouts, the rlStop and rlYongquan containers and the two time
 * TextViews. bind finds the seven views by id in a fixed order and builds the binding only when
 * all are present. inflate creates the tree first and then defers to bind.
 */
package com.sytanix.dev.waterfountain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.waterfountain.R;

public final class ActivityModeJianxieBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a RelativeLayout rather than the plain View
   * the interface declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlStop;

  @NonNull
  public final RelativeLayout rlYongquan;

  @NonNull
  public final TextView tvStopTime;

  @NonNull
  public final TextView tvYongquanTime;

  private ActivityModeJianxieBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llTop, @NonNull RelativeLayout rlStop,
      @NonNull RelativeLayout rlYongquan, @NonNull TextView tvStopTime,
      @NonNull TextView tvYongquanTime) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.rlStop = rlStop;
    this.rlYongquan = rlYongquan;
    this.tvStopTime = tvStopTime;
    this.tvYongquanTime = tvYongquanTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeJianxieBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeJianxieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and the add is done by hand below, so the root is
    // added at most once. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_mode_jianxie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeJianxieBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id naming
    // the view that was not found. If tvStopTime is the first absent view, the six lookups before
    // it succeed and the message names tvStopTime.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rlStop;
      RelativeLayout rlStop = ViewBindings.findChildViewById(rootView, id);
      if (rlStop == null) {
        break missingId;
      }

      id = R.id.rlYongquan;
      RelativeLayout rlYongquan = ViewBindings.findChildViewById(rootView, id);
      if (rlYongquan == null) {
        break missingId;
      }

      id = R.id.tvStopTime;
      TextView tvStopTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStopTime == null) {
        break missingId;
      }

      id = R.id.tvYongquanTime;
      TextView tvYongquanTime = ViewBindings.findChildViewById(rootView, id);
      if (tvYongquanTime == null) {
        break missingId;
      }

      return new ActivityModeJianxieBinding((RelativeLayout) rootView, btnNext, llBottom, llTop,
          rlStop, rlYongquan, tvStopTime, tvYongquanTime);
    }
    // The message is built from the resource name, so a missing view is reported as readable text
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
