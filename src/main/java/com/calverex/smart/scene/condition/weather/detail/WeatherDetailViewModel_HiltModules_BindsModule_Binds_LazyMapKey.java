/*
 * Holds the class name used as the lazy class key for the ViewModel map binding.
 */
package com.calverex.smart.scene.condition.weather.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class WeatherDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must name WeatherDetailViewModel exactly, since it stands for that class's key.
   */
  public static String lazyClassKeyName = "com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel";

  @KeepFieldType
  static WeatherDetailViewModel keepFieldType;
}
