/*
 * Factory for the key-set entry of WeatherDetailViewModel. It is stateless, so create always
 * returns one shared instance.
 */
package com.calverex.smart.scene.condition.weather.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the module's boolean into a Boolean.
    return provide();
  }

  public static WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WeatherDetailViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Holder-class idiom: the instance is made only when create first touches InstanceHolder, and
     * class initialization makes this thread-safe.
     */
    static final WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
