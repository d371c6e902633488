/*
 * Stateless Dagger factory for KeyModule's key-set entry. create returns one shared instance from
 * InstanceHolder, and get delegates to KeyModule.provide, which always yields true.
 */
package com.calverex.smart.scene.home.manual;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DelayExecutionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DelayExecutionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DelayExecutionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when this class is first initialised, and JVM class initialisation runs
   * once, so every create call returns the same object.
   */
  public static final class InstanceHolder {
    static final DelayExecutionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DelayExecutionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
