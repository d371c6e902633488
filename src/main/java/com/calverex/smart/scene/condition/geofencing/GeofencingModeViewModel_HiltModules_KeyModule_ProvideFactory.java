/*
 * Supplies the KeyModule set entry to Dagger as a stateless factory whose get boxes the constant
 * true returned by KeyModule.provide.
 */
package com.calverex.smart.scene.condition.geofencing;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GeofencingModeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The single instance is created when InstanceHolder is first loaded, which happens on the first
   * create call. Every create call returns that same object.
   */
  public static final class InstanceHolder {
    static final GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
