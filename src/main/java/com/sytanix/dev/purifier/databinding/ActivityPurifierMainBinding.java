/*
 * Binds the activity_purifier_main layout to typed fields so callers reach its seventeen required
 * child views without their own lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind is also the entry point when a tree already exists. It looks up every
 * required id in a fixed order and calls the private constructor only after all are found. A
 * binding is either complete, with every field non-null, or never created, because the first
 * missing id ends bind with a NullPointerException naming it. All fields are final, so a binding
 * keeps pointing at the views it was built from.
 */
package com.sytanix.dev.purifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.purifier.R;
import com.sytanix.purifier.view.HSelectNumView;

/**
 * activity_purifier_main对应布局绑定文件
 */
public final class ActivityPurifierMainBinding implements ViewBinding {
  /**
   * Root of the tree, typed RelativeLayout because bind casts the incoming root to that class. It
   * is private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final HSelectNumView hsvWind;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivSleep;

  @NonNull
  public final LinearLayout llPower;

  @NonNull
  public final LinearLayout llSleep;

  @NonNull
  public final ProgressBar progressPar;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlWind;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvSleep;

  @NonNull
  public final View vWindCover;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor itself only stores references and validates nothing.
   */
  private ActivityPurifierMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSetting,
      @NonNull HSelectNumView hsvWind, @NonNull ImageView ivPower, @NonNull ImageView ivSleep,
      @NonNull LinearLayout llPower, @NonNull LinearLayout llSleep,
      @NonNull ProgressBar progressPar, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlWind, @NonNull TextView tvAlert,
      @NonNull TextView tvCenter, @NonNull TextView tvHour, @NonNull TextView tvMinute,
      @NonNull TextView tvPower, @NonNull TextView tvSleep, @NonNull View vWindCover) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.hsvWind = hsvWind;
    this.ivPower = ivPower;
    this.ivSleep = ivSleep;
    this.llPower = llPower;
    this.llSleep = llSleep;
    this.progressPar = progressPar;
    this.rlBottom = rlBottom;
    this.rlCancel = rlCancel;
    this.rlWind = rlWind;
    this.tvAlert = tvAlert;
    this.tvCenter = tvCenter;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvPower = tvPower;
    this.tvSleep = tvSleep;
    this.vWindCover = vWindCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind received, narrowed to RelativeLayout. Every call gives the same
    // instance.
    return rootView;
  }

  @NonNull
  public static ActivityPurifierMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurifierMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params for that
    // parent's type while leaving the adding to the code below. If attachToParent is true and
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_purifier_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown while
    // the root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPurifierMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported.
    // For example, if both btnSetting and tvAlert are absent, the message names btnSetting.
    // findChildViewById searches beneath rootView, so the root's own id is never matched.
    missingId: {
      id = R.id.btnSetting;
      Button btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.hsvWind;
      // The generic lookup returns the type requested at the call site. A view with this id but
      // another class fails here with a ClassCastException, not with the missing-view message.
      HSelectNumView hsvWind = ViewBindings.findChildViewById(rootView, id);
      if (hsvWind == null) {
        break missingId;
      }

      id = R.id.ivPower;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.ivSleep;
      ImageView ivSleep = ViewBindings.findChildViewById(rootView, id);
      if (ivSleep == null) {
        break missingId;
      }

      id = R.id.llPower;
      LinearLayout llPower = ViewBindings.findChildViewById(rootView, id);
      if (llPower == null) {
        break missingId;
      }

      id = R.id.llSleep;
      LinearLayout llSleep = ViewBindings.findChildViewById(rootView, id);
      if (llSleep == null) {
        break missingId;
      }

      id = R.id.progressPar;
      ProgressBar progressPar = ViewBindings.findChildViewById(rootView, id);
      if (progressPar == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rlCancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rlWind;
      RelativeLayout rlWind = ViewBindings.findChildViewById(rootView, id);
      if (rlWind == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tvCenter;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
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

      id = R.id.tvPower;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tvSleep;
      TextView tvSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep == null) {
        break missingId;
      }

      id = R.id.vWindCover;
      View vWindCover = ViewBindings.findChildViewById(rootView, id);
      if (vWindCover == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast throws ClassCastException if
      // the root passed to bind is not a RelativeLayout.
      return new ActivityPurifierMainBinding((RelativeLayout) rootView, btnSetting, hsvWind,
          ivPower, ivSleep, llPower, llSleep, progressPar, rlBottom, rlCancel, rlWind, tvAlert,
          tvCenter, tvHour, tvMinute, tvPower, tvSleep, vWindCover);
    }
    // Reached only through a break, with id holding the resource id of the failed lookup.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null is what lets bind and both inflate
    // overloads promise a non-null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
