/*
 * Supplies the Boolean for the key-set entry by delegating to KeyModule.provide; get boxes that
 * primitive result.
 */
package com.calverex.smart.scene.home.tab;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so create returns one shared instance, built when InstanceHolder
    // is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SceneHomeViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
