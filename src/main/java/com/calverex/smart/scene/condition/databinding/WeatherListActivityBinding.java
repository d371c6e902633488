/*
 * Holds typed references to the weather list screen's list and toolbar, rooted at a LinearLayout.
 * bind resolves both children in order and builds the binding only when both are found; a missing
 * one aborts with a NullPointerException naming its resource. Both inflate methods inflate the
 * layout and then hand its root to bind.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class WeatherListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWeatherList;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private WeatherListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvWeatherList, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvWeatherList = rvWeatherList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherListActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rv_weather_list;
      RecyclerView rvWeatherList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvWeatherList == null) {
        break missingId;
      }

      // Reached only after the list was found; if this lookup fails, id already names the toolbar
      // for the error below.
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException instead if rootView is not a LinearLayout, since the root field
      // is typed that way.
      return new WeatherListActivityBinding((LinearLayout) rootView, rvWeatherList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
