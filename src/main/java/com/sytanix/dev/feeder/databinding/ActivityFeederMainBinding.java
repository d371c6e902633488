/*
 * Holds typed references to the views of the activity_feeder_main layout, whose root is a
 * RelativeLayout. A caller either passes an inflater to one of the inflate overloads, which
 * inflate the layout and then call bind, or passes an already inflated root straight to bind. bind
 * finds fifteen required child views in a fixed order and hands them to the private constructor,
 * so an instance exists only once every view was found. All fields are final and set once.
 */
package com.sytanix.dev.feeder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.feeder.R;

/**
 * Implements ViewBinding so that getRoot returns the layout root, typed as RelativeLayout rather
 * than plain View.
 */
public final class ActivityFeederMainBinding implements ViewBinding {
  /**
   * Root of the layout; bind sets it by casting the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flLog;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivDownUp;

  @NonNull
  public final LinearLayout llAlert;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llDesiccantDays;

  @NonNull
  public final LinearLayout llFeedRecord;

  @NonNull
  public final LinearLayout llImmediate;

  @NonNull
  public final LinearLayout llSchedule;

  @NonNull
  public final RelativeLayout rlLog;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvDesiccantDays;

  @NonNull
  public final TextView tvFeedingToDay;

  @NonNull
  public final TextView tvLogTitle;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityFeederMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flLog,
      @NonNull ImageView ivArrow, @NonNull ImageView ivDevice, @NonNull ImageView ivDownUp,
      @NonNull LinearLayout llAlert, @NonNull LinearLayout llCenter,
      @NonNull LinearLayout llDesiccantDays, @NonNull LinearLayout llFeedRecord,
      @NonNull LinearLayout llImmediate, @NonNull LinearLayout llSchedule,
      @NonNull RelativeLayout rlLog, @NonNull TextView tvAlert, @NonNull TextView tvDesiccantDays,
      @NonNull TextView tvFeedingToDay, @NonNull TextView tvLogTitle) {
    this.rootView = rootView;
    this.flLog = flLog;
    this.ivArrow = ivArrow;
    this.ivDevice = ivDevice;
    this.ivDownUp = ivDownUp;
    this.llAlert = llAlert;
    this.llCenter = llCenter;
    this.llDesiccantDays = llDesiccantDays;
    this.llFeedRecord = llFeedRecord;
    this.llImmediate = llImmediate;
    this.llSchedule = llSchedule;
    this.rlLog = rlLog;
    this.tvAlert = tvAlert;
    this.tvDesiccantDays = tvDesiccantDays;
    this.tvFeedingToDay = tvFeedingToDay;
    this.tvLogTitle = tvLogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityFeederMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeederMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent still lets it build layout
    // params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_feeder_main, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches under rootView by id, and the first null result leaves the labeled block
   * early, so a later view is never searched for once an earlier one is missing.
   */
  @NonNull
  public static ActivityFeederMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that failed. For example,
    // if flLog and ivArrow are found but ivDevice is not, the error names ivDevice.
    missingId: {
      id = R.id.flLog;
      FrameLayout flLog = ViewBindings.findChildViewById(rootView, id);
      if (flLog == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivDevice;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.ivDownUp;
      ImageView ivDownUp = ViewBindings.findChildViewById(rootView, id);
      if (ivDownUp == null) {
        break missingId;
      }

      id = R.id.llAlert;
      LinearLayout llAlert = ViewBindings.findChildViewById(rootView, id);
      if (llAlert == null) {
        break missingId;
      }

      id = R.id.llCenter;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.llDesiccantDays;
      LinearLayout llDesiccantDays = ViewBindings.findChildViewById(rootView, id);
      if (llDesiccantDays == null) {
        break missingId;
      }

      id = R.id.llFeedRecord;
      LinearLayout llFeedRecord = ViewBindings.findChildViewById(rootView, id);
      if (llFeedRecord == null) {
        break missingId;
      }

      id = R.id.llImmediate;
      LinearLayout llImmediate = ViewBindings.findChildViewById(rootView, id);
      if (llImmediate == null) {
        break missingId;
      }

      id = R.id.llSchedule;
      LinearLayout llSchedule = ViewBindings.findChildViewById(rootView, id);
      if (llSchedule == null) {
        break missingId;
      }

      id = R.id.rlLog;
      RelativeLayout rlLog = ViewBindings.findChildViewById(rootView, id);
      if (rlLog == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tvDesiccantDays;
      TextView tvDesiccantDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDesiccantDays == null) {
        break missingId;
      }

      id = R.id.tvFeedingToDay;
      TextView tvFeedingToDay = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedingToDay == null) {
        break missingId;
      }

      id = R.id.tvLogTitle;
      TextView tvLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityFeederMainBinding((RelativeLayout) rootView, flLog, ivArrow, ivDevice,
          ivDownUp, llAlert, llCenter, llDesiccantDays, llFeedRecord, llImmediate, llSchedule,
          rlLog, tvAlert, tvDesiccantDays, tvFeedingToDay, tvLogTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once with the view's name, instead of leaving a null field to fail later at some
    // unrelated use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
