/*
 * Dagger factory for KeyModule's boolean entry: get always returns true through KeyModule.provide,
 * and create returns one shared instance held in a nested class.
 */
package com.calverex.smart.scene.home.sort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneSortViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SceneSortViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SceneSortViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when the holder class is first initialised, on the first create call, which the JVM
     * makes thread-safe.
     */
    static final SceneSortViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneSortViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
