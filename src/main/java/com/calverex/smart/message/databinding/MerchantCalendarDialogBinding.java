/*
 * Binds the merchant_calendar_dialog layout, a RelativeLayout root holding a DayPickerView, two
 * LinearLayouts, a ThingCommonToolbar, two ThingCommonButtons, two ThingTextViews and a plain
 * View. inflate builds the tree from R.layout.merchant_calendar_dialog and passes the root to
 * bind. bind looks up all nine children in field order and throws a NullPointerException naming
 * the first missing id. No public field holds the root; getRoot returns it typed as
 * RelativeLayout.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.widget.calendar.DayPickerView;
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class MerchantCalendarDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DayPickerView dpvCalendar;

  /**
   * Plain View because bind does not cast it, so the layout may declare any widget under
   * line_shadow.
   */
  @NonNull
  public final View lineShadow;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llWeek;

  @NonNull
  public final ThingCommonToolbar toolbar;

  /**
   * Typed as ThingCommonButton by the cast in bind; a layout declaring another widget under
   * tv_confirm makes bind throw ClassCastException.
   */
  @NonNull
  public final ThingCommonButton tvConfirm;

  @NonNull
  public final ThingCommonButton tvResume;

  @NonNull
  public final ThingTextView tvSubTitle;

  @NonNull
  public final ThingTextView tvWarningTitle;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private MerchantCalendarDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull DayPickerView dpvCalendar, @NonNull View lineShadow,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llWeek,
      @NonNull ThingCommonToolbar toolbar, @NonNull ThingCommonButton tvConfirm,
      @NonNull ThingCommonButton tvResume, @NonNull ThingTextView tvSubTitle,
      @NonNull ThingTextView tvWarningTitle) {
    this.rootView = rootView;
    this.dpvCalendar = dpvCalendar;
    this.lineShadow = lineShadow;
    this.llConfirm = llConfirm;
    this.llWeek = llWeek;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvResume = tvResume;
    this.tvSubTitle = tvSubTitle;
    this.tvWarningTitle = tvWarningTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantCalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantCalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the dialog's own root comes back; the parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.merchant_calendar_dialog, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantCalendarDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // id is written before each lookup, so after a break it holds the id whose view was absent;
    // the order of checks is the field order.
    missingId: {
      id = R.id.dpv_calendar;
      DayPickerView dpvCalendar = (DayPickerView) ViewBindings.findChildViewById(rootView, id);
      if (dpvCalendar == null) {
        break missingId;
      }

      id = R.id.line_shadow;
      // No cast here, so only presence is checked for line_shadow.
      View lineShadow = ViewBindings.findChildViewById(rootView, id);
      if (lineShadow == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_week;
      LinearLayout llWeek = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The cast assumes the toolbar id maps to a ThingCommonToolbar; a different type throws
      // ClassCastException rather than the missing-view error.
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      ThingCommonButton tvConfirm = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_resume;
      ThingCommonButton tvResume = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (tvResume == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      ThingTextView tvSubTitle = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning_title;
      ThingTextView tvWarningTitle = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWarningTitle == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new MerchantCalendarDialogBinding((RelativeLayout) rootView, dpvCalendar, lineShadow,
          llConfirm, llWeek, toolbar, tvConfirm, tvResume, tvSubTitle, tvWarningTitle);
    }
    // getResourceName turns the int id into its full name; a missing warning title would yield a
    // name ending in id/tv_warning_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is named, so a layout missing several views reports them one per
    // run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
