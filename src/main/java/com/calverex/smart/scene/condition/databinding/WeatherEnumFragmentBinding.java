/*
 * Exposes the weather enum fragment's list and humidity tip text as typed fields over a
 * ConstraintLayout root. bind is the single construction path: it looks up both children,
 * returning a binding only when both are present and otherwise throwing a NullPointerException
 * with the missing id's resource name.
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

public final class WeatherEnumFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvWeatherEnum;

  @NonNull
  public final TextView tvHumidityTip;

  private WeatherEnumFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvWeatherEnum, @NonNull TextView tvHumidityTip) {
    this.rootView = rootView;
    this.rvWeatherEnum = rvWeatherEnum;
    this.tvHumidityTip = tvHumidityTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherEnumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherEnumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root of this layout, not the parent, reaches bind; the
    // caller's attachToParent flag is applied by hand next, and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.weather_enum_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherEnumFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rv_weather_enum;
      RecyclerView rvWeatherEnum = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvWeatherEnum == null) {
        break missingId;
      }

      // Reached only when the list was found, so a missing tip text reports tv_humidity_tip rather
      // than the list's id.
      id = R.id.tv_humidity_tip;
      TextView tvHumidityTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new WeatherEnumFragmentBinding((ConstraintLayout) rootView, rvWeatherEnum,
          tvHumidityTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
