/*
 * Gives typed access to the six children of the weather value fragment layout, from the operator
 * list and seek bar to the value input and its labels, under a ConstraintLayout root. bind is the
 * only construction path: it resolves the children one by one in field order and returns a binding
 * only when all six are found. The first missing child stops the chain and is reported by resource
 * name in a NullPointerException, so later children are never looked up.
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
import com.calverex.smart.scene.condition.weather.detail.widget.LastInputEditText;
import com.calverex.smart.uispecs.component.SeekBar;

public final class WeatherValueFragmentBinding implements ViewBinding {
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

  /**
   * Typed as LastInputEditText, so the cast in bind throws ClassCastException if the layout puts a
   * view of another class under this id.
   */
  @NonNull
  public final LastInputEditText tvValue;

  @NonNull
  public final TextView tvValueUnit;

  private WeatherValueFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvWeatherOperator, @NonNull SeekBar sbWeatherValue,
      @NonNull TextView tvRangeEnd, @NonNull TextView tvRangeStart,
      @NonNull LastInputEditText tvValue, @NonNull TextView tvValueUnit) {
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
  public static WeatherValueFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherValueFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets this layout's root; attaching is done by hand below,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.weather_value_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherValueFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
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

      // The lookup order decides which id is reported: if both the value input and the unit label
      // are missing, only tv_value appears in the message.
      id = R.id.tv_value;
      LastInputEditText tvValue = (LastInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_value_unit;
      TextView tvValueUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; the two range labels share the
      // type TextView, so swapping them would still compile.
      return new WeatherValueFragmentBinding((ConstraintLayout) rootView, rvWeatherOperator,
          sbWeatherValue, tvRangeEnd, tvRangeStart, tvValue, tvValueUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
