/*
 * Supplies the boolean for KeyModule's key-set entry through the Factory interface. create always
 * returns the single instance held in InstanceHolder. get and the static provide both delegate to
 * KeyModule.provide, so every call yields true.
 */
package com.calverex.smart.scene.home.execute;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExecuteResultViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class creates the shared instance only when create is first called, and the
   * same instance is reused afterwards.
   */
  public static final class InstanceHolder {
    static final ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
