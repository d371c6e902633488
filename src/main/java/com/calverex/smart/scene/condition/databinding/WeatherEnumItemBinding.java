/*
 * Wraps one weather enum row, giving a typed field for its cell under a ConstraintLayout root.
 * Every path into the class ends in bind, which either finds the cell and returns a binding or
 * throws a NullPointerException naming the cell's resource.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class WeatherEnumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellWeatherEnum;

  private WeatherEnumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellWeatherEnum) {
    this.rootView = rootView;
    this.cellWeatherEnum = cellWeatherEnum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root passed to bind, typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static WeatherEnumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherEnumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag so bind receives this layout's root; the flag
    // only triggers the manual addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.weather_enum_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherEnumItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cell_weather_enum;
      ThingCommonCell cellWeatherEnum = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellWeatherEnum == null) {
        break missingId;
      }

      return new WeatherEnumItemBinding((ConstraintLayout) rootView, cellWeatherEnum);
    }
    // Only reached after a break, so id here is always the cell's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
