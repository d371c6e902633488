/*
 * Entry point installed in the activity component; Hilt_WeatherDetailActivity.inject casts its
 * component to this interface to inject the activity.
 */
package com.calverex.smart.scene.condition.weather.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = WeatherDetailActivity.class
)
public interface WeatherDetailActivity_GeneratedInjector {
  /**
   * Receives the concrete activity cast from the base class.
   */
  void injectWeatherDetailActivity(WeatherDetailActivity weatherDetailActivity);
}
