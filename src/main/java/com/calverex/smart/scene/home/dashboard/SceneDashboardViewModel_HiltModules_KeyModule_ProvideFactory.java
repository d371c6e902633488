/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean; get() and the static provide() both
 * delegate to it, so every call yields true.
 */
package com.calverex.smart.scene.home.dashboard;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SceneDashboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created when create() first touches this class, and JVM class
   * initialization ensures a single shared factory across threads.
   */
  public static final class InstanceHolder {
    static final SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
