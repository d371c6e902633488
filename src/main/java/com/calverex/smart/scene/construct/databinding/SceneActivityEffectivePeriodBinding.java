/*
 * Binds the effective-period screen layout, whose root is a LinearLayout holding a toolbar and six
 * ThingCommonCell rows. inflate turns R.layout.scene_activity_effective_period into views and
 * passes the root to bind. bind looks up each row and the toolbar in a fixed order and stores them
 * in final fields. The binding keeps no state beyond these references and does not search again
 * after construction. If any of the seven views is absent, bind throws a NullPointerException
 * carrying the resource name of the first one it failed to find.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class SceneActivityEffectivePeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonCell thingCellAllDay;

  @NonNull
  public final ThingCommonCell thingCellCustom;

  @NonNull
  public final ThingCommonCell thingCellDay;

  @NonNull
  public final ThingCommonCell thingCellLocation;

  @NonNull
  public final ThingCommonCell thingCellNight;

  @NonNull
  public final ThingCommonCell thingCellPeriodRepeat;

  /**
   * In this layout R.id.toolbar is a ThingCommonToolbar; the cast in bind depends on that,
   * whatever type other layouts give the same id.
   */
  @NonNull
  public final ThingCommonToolbar toolbar;

  private SceneActivityEffectivePeriodBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonCell thingCellAllDay, @NonNull ThingCommonCell thingCellCustom,
      @NonNull ThingCommonCell thingCellDay, @NonNull ThingCommonCell thingCellLocation,
      @NonNull ThingCommonCell thingCellNight, @NonNull ThingCommonCell thingCellPeriodRepeat,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.thingCellAllDay = thingCellAllDay;
    this.thingCellCustom = thingCellCustom;
    this.thingCellDay = thingCellDay;
    this.thingCellLocation = thingCellLocation;
    this.thingCellNight = thingCellNight;
    this.thingCellPeriodRepeat = thingCellPeriodRepeat;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to the constructor, the outermost view of the layout.
    return rootView;
  }

  @NonNull
  public static SceneActivityEffectivePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneActivityEffectivePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so adding to the parent happens once, below; parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.scene_activity_effective_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneActivityEffectivePeriodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets each null check jump straight to the error path below while id still
    // holds the failed lookup; for example, if thing_cell_day is missing, the first two lookups
    // succeed, id is left at R.id.thing_cell_day and the remaining lookups are skipped.
    missingId: {
      id = R.id.thing_cell_all_day;
      ThingCommonCell thingCellAllDay = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (thingCellAllDay == null) {
        break missingId;
      }

      id = R.id.thing_cell_custom;
      ThingCommonCell thingCellCustom = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (thingCellCustom == null) {
        break missingId;
      }

      id = R.id.thing_cell_day;
      ThingCommonCell thingCellDay = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (thingCellDay == null) {
        break missingId;
      }

      id = R.id.thing_cell_location;
      ThingCommonCell thingCellLocation = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (thingCellLocation == null) {
        break missingId;
      }

      id = R.id.thing_cell_night;
      ThingCommonCell thingCellNight = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (thingCellNight == null) {
        break missingId;
      }

      id = R.id.thing_cell_period_repeat;
      ThingCommonCell thingCellPeriodRepeat = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (thingCellPeriodRepeat == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all seven lookups succeed; a root of another type
      // throws ClassCastException here.
      return new SceneActivityEffectivePeriodBinding((LinearLayout) rootView, thingCellAllDay,
          thingCellCustom, thingCellDay, thingCellLocation, thingCellNight, thingCellPeriodRepeat,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
