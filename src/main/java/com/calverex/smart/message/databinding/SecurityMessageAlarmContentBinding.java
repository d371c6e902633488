/*
 * Wraps the views of the security_message_alarm_content layout, a ConstraintLayout holding a
 * calendar day picker, a filter card container with a RecyclerView, confirm and reset texts and a
 * background view. The inflate overloads inflate the layout and pass its root to bind, which can
 * also be called directly. bind resolves each of the seven children by id in order. It builds the
 * binding only when all seven are found. Otherwise it throws with the resource name of the first
 * missing one.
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

public final class SecurityMessageAlarmContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as the project's ThingToolCalendarView type, so the view under day_picker_view must be
   * that class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final ThingToolCalendarView dayPickerView;

  /**
   * A nested ConstraintLayout found by id, separate from the private rootView.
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
   * Typed as plain View, so any view class under v_backgroud is accepted.
   */
  @NonNull
  public final View vBackgroud;

  /**
   * Private; bind is the only caller and passes only views that were non-null.
   */
  private SecurityMessageAlarmContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingToolCalendarView dayPickerView,
      @NonNull ConstraintLayout flFilterCardContainer, @NonNull LinearLayout llFilterBottom,
      @NonNull RecyclerView rvFilter, @NonNull TextView tvSelectConfirm,
      @NonNull TextView tvSelectReset, @NonNull View vBackgroud) {
    this.rootView = rootView;
    this.dayPickerView = dayPickerView;
    this.flFilterCardContainer = flFilterCardContainer;
    this.llFilterBottom = llFilterBottom;
    this.rvFilter = rvFilter;
    this.tvSelectConfirm = tvSelectConfirm;
    this.tvSelectReset = tvSelectReset;
    this.vBackgroud = vBackgroud;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityMessageAlarmContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityMessageAlarmContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false; parent only shapes layout params, and attaching is left to
    // the addView below.
    View root = inflater.inflate(R.layout.security_message_alarm_content, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityMessageAlarmContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the last id tried names the missing one.
    int id;
    // Breaking out skips the return, and the throw below reads id, which still holds the lookup
    // that failed; lookups after it are not run.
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

      id = R.id.v_backgroud;
      // No cast here, so this lookup fails only on absence, never on view class.
      View vBackgroud = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroud == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a ConstraintLayout throws a
      // ClassCastException after all seven children were found.
      return new SecurityMessageAlarmContentBinding((ConstraintLayout) rootView, dayPickerView,
          flFilterCardContainer, llFilterBottom, rvFilter, tvSelectConfirm, tvSelectReset,
          vBackgroud);
    }
    // getResourceName gives the failing id's full name, such as one ending in id/rv_filter, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException, not as a resource or state exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
