/*
 * Entry point installed in the activity component; Hilt_WeatherListActivity casts its component to
 * this type and calls injectWeatherListActivity to fill the activity's injected members.
 */
package com.calverex.smart.scene.condition.weather;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WeatherListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WeatherListActivity_GeneratedInjector {
  void injectWeatherListActivity(WeatherListActivity weatherListActivity);
}
