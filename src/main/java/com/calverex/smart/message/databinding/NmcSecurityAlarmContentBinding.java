/*
 * Binds the nmc_security_alarm_content layout to eight typed child fields plus its
 * ConstraintLayout root. inflate creates the layout, adds it to a parent if asked, and passes the
 * root to bind. bind resolves each child id in a fixed order and builds the binding only after all
 * eight are found. The fields are final and non-null once construction succeeds, so callers can
 * read them without null checks.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.widget.calendar.ThingToolCalendarView;

public final class NmcSecurityAlarmContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind casts whatever view carries R.id.day_picker_view to ThingToolCalendarView, so the layout
   * must hold that class under this id.
   */
  @NonNull
  public final ThingToolCalendarView dayPickerView;

  /**
   * This is a child found by R.id.fl_filter_card_container. It is a different view from the
   * ConstraintLayout root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout flFilterCardContainer;

  @NonNull
  public final LinearLayout llFilterBottom;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvSelectConfirm;

  @NonNull
  public final TextView tvSelectReset;

  /**
   * Held as a plain View, so bind does no cast for it and any view class under R.id.v_backgroud
   * satisfies the lookup.
   */
  @NonNull
  public final View vBackgroud;

  @NonNull
  public final View vBottomLine;

  private NmcSecurityAlarmContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingToolCalendarView dayPickerView,
      @NonNull ConstraintLayout flFilterCardContainer, @NonNull LinearLayout llFilterBottom,
      @NonNull RecyclerView rvFilter, @NonNull TextView tvSelectConfirm,
      @NonNull TextView tvSelectReset, @NonNull View vBackgroud, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.dayPickerView = dayPickerView;
    this.flFilterCardContainer = flFilterCardContainer;
    this.llFilterBottom = llFilterBottom;
    this.rvFilter = rvFilter;
    this.tvSelectConfirm = tvSelectConfirm;
    this.tvSelectReset = tvSelectReset;
    this.vBackgroud = vBackgroud;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmcSecurityAlarmContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching. The caller must
    // place the returned root into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NmcSecurityAlarmContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so addView below is the only attach step
    // and the binding always wraps the inflated root. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.nmc_security_alarm_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NmcSecurityAlarmContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in declaration order, from day_picker_view to v_bottom_line. Each failure breaks
    // out with id still set to the id that failed.
    missingId: {
      id = R.id.day_picker_view;
      ThingToolCalendarView dayPickerView = (ThingToolCalendarView) ViewBindings.findChildViewById(rootView, id);
      if (dayPickerView == null) {
        break missingId;
      }

      id = R.id.fl_filter_card_container;
      ConstraintLayout flFilterCardContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFilterCardContainer == null) {
        break missingId;
      }

      id = R.id.ll_filter_bottom;
      LinearLayout llFilterBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFilterBottom == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tv_select_confirm;
      TextView tvSelectConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectConfirm == null) {
        break missingId;
      }

      id = R.id.tv_select_reset;
      TextView tvSelectReset = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectReset == null) {
        break missingId;
      }

      // For example, a layout missing both v_backgroud and v_bottom_line fails here, and the
      // thrown message names only v_backgroud.
      id = R.id.v_backgroud;
      View vBackgroud = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroud == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child has been found. A root
      // of the wrong type therefore throws a ClassCastException rather than the missing-view
      // error.
      return new NmcSecurityAlarmContentBinding((ConstraintLayout) rootView, dayPickerView,
          flFilterCardContainer, llFilterBottom, rvFilter, tvSelectConfirm, tvSelectReset,
          vBackgroud, vBottomLine);
    }
    // Reached only by a break. getResourceName turns the int id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
