/*
 * Wraps the views of the weather_value_temp_fragment layout: an operator list, a seek bar, start
 * and end range labels, a value label and a unit label. Inflation builds the tree without
 * attaching it through the inflater, then hands the root to bind, which resolves each of the six
 * child views in turn. Binding succeeds only if every view is present, and the root must be a
 * ConstraintLayout or the cast in bind throws.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.uispecs.component.SeekBar;

public final class WeatherValueTempFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvWeatherOperator;

  @NonNull
  public final SeekBar sbWeatherValue;

  @NonNull
  public final TextView tvRangeEnd;

  @NonNull
  public final TextView tvRangeStart;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueUnit;

  private WeatherValueTempFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvWeatherOperator, @NonNull SeekBar sbWeatherValue,
      @NonNull TextView tvRangeEnd, @NonNull TextView tvRangeStart, @NonNull TextView tvValue,
      @NonNull TextView tvValueUnit) {
    this.rootView = rootView;
    this.rvWeatherOperator = rvWeatherOperator;
    this.sbWeatherValue = sbWeatherValue;
    this.tvRangeEnd = tvRangeEnd;
    this.tvRangeStart = tvRangeStart;
    this.tvValue = tvValue;
    this.tvValueUnit = tvValueUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherValueTempFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherValueTempFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the returned root is the layout's own root view rather
    // than the parent. If attachToParent is true and the parent is null, addView throws.
    View root = inflater.inflate(R.layout.weather_value_temp_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherValueTempFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so when a view is missing the break leaves
    // id naming exactly that view. Only the first absent view in this order is reported, even if
    // later ones are missing too.
    missingId: {
      id = R.id.rv_weather_operator;
      RecyclerView rvWeatherOperator = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvWeatherOperator == null) {
        break missingId;
      }

      id = R.id.sb_weather_value;
      SeekBar sbWeatherValue = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbWeatherValue == null) {
        break missingId;
      }

      id = R.id.tv_range_end;
      TextView tvRangeEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRangeEnd == null) {
        break missingId;
      }

      id = R.id.tv_range_start;
      TextView tvRangeStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRangeStart == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_value_unit;
      TextView tvValueUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      return new WeatherValueTempFragmentBinding((ConstraintLayout) rootView, rvWeatherOperator,
          sbWeatherValue, tvRangeEnd, tvRangeStart, tvValue, tvValueUnit);
    }
    // Turns the failed ID into its resource name, for example the package-qualified tv_value_unit
    // name when only the unit label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
