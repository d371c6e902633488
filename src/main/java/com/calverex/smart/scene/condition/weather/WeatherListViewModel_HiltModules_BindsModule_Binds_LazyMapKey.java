/*
 * Holds the class-name string used as the lazy map key for BindsModule's binding of
 * WeatherListViewModel; the typed field refers to that class, so shrinking tools keep the class
 * that the string names.
 */
package com.calverex.smart.scene.condition.weather;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class WeatherListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static WeatherListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.calverex.smart.scene.condition.weather.WeatherListViewModel";
}
