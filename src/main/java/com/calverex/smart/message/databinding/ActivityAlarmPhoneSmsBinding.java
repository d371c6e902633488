/*
 * Binds the views of the activity_alarm_phone_sms layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree from
 * R.layout.activity_alarm_phone_sms and hands its root to bind. bind resolves fourteen child views
 * by id in field order and fails fast with a NullPointerException naming the first id it cannot
 * find. A built instance only holds references, and getRoot returns the layout root, which is the
 * same object as activityAlarmPhoneSms.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.view.ServiceTipTextView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;

public final class ActivityAlarmPhoneSmsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View because bind does not cast it, so only View methods are available without
   * a further cast.
   */
  @NonNull
  public final View actionBarLayout;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout activityAlarmPhoneSms;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout layoutServer;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final RecyclerView rvRemindList;

  @NonNull
  public final SwipeToLoadLayout swipeLayoutContainer;

  @NonNull
  public final TextView swipeLoadMoreFooter;

  @NonNull
  public final RelativeLayout swipeTarget;

  @NonNull
  public final TextView tvAudition;

  @NonNull
  public final TextView tvDeviceTip;

  @NonNull
  public final TextView tvFamily;

  @NonNull
  public final TextView tvOpenServer;

  @NonNull
  public final ServiceTipTextView tvServiceTip;

  @NonNull
  public final View viewMiddle;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAlarmPhoneSmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull ConstraintLayout activityAlarmPhoneSms,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout layoutServer,
      @NonNull RecyclerView rvDeviceList, @NonNull RecyclerView rvRemindList,
      @NonNull SwipeToLoadLayout swipeLayoutContainer, @NonNull TextView swipeLoadMoreFooter,
      @NonNull RelativeLayout swipeTarget, @NonNull TextView tvAudition,
      @NonNull TextView tvDeviceTip, @NonNull TextView tvFamily, @NonNull TextView tvOpenServer,
      @NonNull ServiceTipTextView tvServiceTip, @NonNull View viewMiddle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.activityAlarmPhoneSms = activityAlarmPhoneSms;
    this.emptyLayout = emptyLayout;
    this.layoutServer = layoutServer;
    this.rvDeviceList = rvDeviceList;
    this.rvRemindList = rvRemindList;
    this.swipeLayoutContainer = swipeLayoutContainer;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeTarget = swipeTarget;
    this.tvAudition = tvAudition;
    this.tvDeviceTip = tvDeviceTip;
    this.tvFamily = tvFamily;
    this.tvOpenServer = tvOpenServer;
    this.tvServiceTip = tvServiceTip;
    this.viewMiddle = viewMiddle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmPhoneSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot give the root any container-specific layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmPhoneSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so inflate returns the
    // layout root itself rather than the parent; the parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_alarm_phone_sms, parent, false);
    // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent is
    // true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmPhoneSmsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the id that failed;
    // reaching the return means every view was found.
    missingId: {
      id = R.id.action_bar_layout;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      // The root is the view behind this field, so it is cast instead of looked up; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout activityAlarmPhoneSms = (ConstraintLayout) rootView;

      id = R.id.emptyLayout;
      // Each cast assumes the layout declares the matching widget type; a mismatch throws
      // ClassCastException rather than the missing-view error.
      LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.layoutServer;
      LinearLayout layoutServer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutServer == null) {
        break missingId;
      }

      id = R.id.rvDeviceList;
      RecyclerView rvDeviceList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.rvRemindList;
      RecyclerView rvRemindList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRemindList == null) {
        break missingId;
      }

      id = R.id.swipeLayoutContainer;
      SwipeToLoadLayout swipeLayoutContainer = (SwipeToLoadLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.swipe_load_more_footer;
      TextView swipeLoadMoreFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (swipeLoadMoreFooter == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      RelativeLayout swipeTarget = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.tvAudition;
      TextView tvAudition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAudition == null) {
        break missingId;
      }

      id = R.id.tvDeviceTip;
      TextView tvDeviceTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTip == null) {
        break missingId;
      }

      id = R.id.tvFamily;
      TextView tvFamily = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFamily == null) {
        break missingId;
      }

      id = R.id.tvOpenServer;
      TextView tvOpenServer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenServer == null) {
        break missingId;
      }

      id = R.id.tvServiceTip;
      ServiceTipTextView tvServiceTip = (ServiceTipTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTip == null) {
        break missingId;
      }

      id = R.id.view_middle;
      View viewMiddle = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddle == null) {
        break missingId;
      }

      // rootView is cast a second time, so the first two arguments are the same object.
      return new ActivityAlarmPhoneSmsBinding((ConstraintLayout) rootView, actionBarLayout,
          activityAlarmPhoneSms, emptyLayout, layoutServer, rvDeviceList, rvRemindList,
          swipeLayoutContainer, swipeLoadMoreFooter, swipeTarget, tvAudition, tvDeviceTip, tvFamily,
          tvOpenServer, tvServiceTip, viewMiddle);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for a missing
    // emptyLayout, the name ends in id/emptyLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported, so a layout missing several views fails once per
    // missing view as each is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
