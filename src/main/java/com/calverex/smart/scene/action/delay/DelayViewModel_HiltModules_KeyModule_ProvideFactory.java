/*
 * Factory for KeyModule's marker value. get delegates to the static provide, which calls
 * KeyModule.provide and so always yields true. create returns one shared instance held in a nested
 * class.
 */
package com.calverex.smart.scene.action.delay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DelayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DelayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DelayViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is created when InstanceHolder is first initialized, which the JVM performs only
   * once even under concurrent access.
   */
  public static final class InstanceHolder {
    static final DelayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DelayViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
