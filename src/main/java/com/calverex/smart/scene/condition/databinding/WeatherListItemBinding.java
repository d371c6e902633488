/*
 * Binds the cell of one weather list row to a typed field under a ConstraintLayout root. Both
 * inflate methods and external callers go through bind, which requires the cell to be present and
 * otherwise throws a NullPointerException naming it.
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

public final class WeatherListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor from the lookup in bind, so it is never null on a returned
   * binding.
   */
  @NonNull
  public final ThingCommonCell cellWeatherList;

  private WeatherListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellWeatherList) {
    this.rootView = rootView;
    this.cellWeatherList = cellWeatherList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; a given parent supplies layout params, and the
    // attach step below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.weather_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherListItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cell_weather_list;
      ThingCommonCell cellWeatherList = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellWeatherList == null) {
        break missingId;
      }

      return new WeatherListItemBinding((ConstraintLayout) rootView, cellWeatherList);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
