/*
 * Supplies the KeyModule key-set value. get and provide both delegate to KeyModule.provide, which
 * always returns true. create returns one shared instance held in InstanceHolder, created when
 * that holder class is first loaded, so no lock is needed.
 */
package com.calverex.smart.scene.device.datapoint;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConditionDatapointListViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
