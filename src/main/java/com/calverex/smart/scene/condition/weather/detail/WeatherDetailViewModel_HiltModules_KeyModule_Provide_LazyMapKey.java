/*
 * Holds the class name used as the lazy class key for the key-set entry of WeatherDetailViewModel.
 */
package com.calverex.smart.scene.condition.weather.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class WeatherDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Matches the bind module's key name, so both entries refer to the same class.
   */
  public static String lazyClassKeyName = "com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel";

  @KeepFieldType
  static WeatherDetailViewModel keepFieldType;
}
