/*
 * Entry point installed in the fragment component; Hilt_WeatherEnumFragment.inject casts its
 * component to this interface to inject the fragment.
 */
package com.calverex.smart.scene.condition.weather.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = WeatherEnumFragment.class
)
public interface WeatherEnumFragment_GeneratedInjector {
  /**
   * Receives the fragment cast from its base class.
   */
  void injectWeatherEnumFragment(WeatherEnumFragment weatherEnumFragment);
}
