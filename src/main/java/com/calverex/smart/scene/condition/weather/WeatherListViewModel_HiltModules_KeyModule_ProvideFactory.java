/*
 * Supplies KeyModule's boolean key-set entry for WeatherListViewModel. Both get and the static
 * provide delegate to KeyModule.provide, which returns true. Because the factory holds no state,
 * create always returns the single instance kept in InstanceHolder.
 */
package com.calverex.smart.scene.condition.weather;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class WeatherListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WeatherListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WeatherListViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * The JVM creates this instance once, thread-safely, the first time InstanceHolder is
     * accessed.
     */
    static final WeatherListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeatherListViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
