/*
 * Binds the weather detail screen's city cell, fragment container and toolbar to typed fields
 * under a ConstraintLayout root. Callers inflate through one of the inflate methods or wrap an
 * existing view with bind; either way bind resolves the three children in field order and returns
 * a complete binding or throws a NullPointerException naming the first child it could not find.
 * The references are final, so rebinding means calling bind again.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class WeatherDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellLocateCity;

  @NonNull
  public final FragmentContainerView fcvWeatherDetail;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private WeatherDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellLocateCity, @NonNull FragmentContainerView fcvWeatherDetail,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.cellLocateCity = cellLocateCity;
    this.fcvWeatherDetail = fcvWeatherDetail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller adds getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDetailActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Each lookup is scoped to rootView, so the toolbar id also used by other layouts here
      // resolves to this layout's own toolbar.
      id = R.id.cell_locate_city;
      ThingCommonCell cellLocateCity = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellLocateCity == null) {
        break missingId;
      }

      id = R.id.fcv_weather_detail;
      FragmentContainerView fcvWeatherDetail = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fcvWeatherDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new WeatherDetailActivityBinding((ConstraintLayout) rootView, cellLocateCity,
          fcvWeatherDetail, toolbar);
    }
    // If the cell was found but the fragment container was not, id holds R.id.fcv_weather_detail
    // and its resource name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
