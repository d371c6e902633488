/*
 * Dagger factory that supplies the Boolean for KeyModule's key-set entry by delegating to
 * KeyModule.provide. It holds no state, so create hands out one shared instance. That instance is
 * held in InstanceHolder and built by the JVM the first time that nested class is used.
 */
package com.calverex.smart.scene.home.dashboard;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide into a Boolean.
    return provide();
  }

  public static SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory create()  {
    // Every call returns the same object; no new factory is built per call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SceneDashboardWholeHouseViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
