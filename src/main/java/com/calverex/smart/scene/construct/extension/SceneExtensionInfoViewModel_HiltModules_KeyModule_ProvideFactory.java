/*
 * Supplies the boolean key-set entry for SceneExtensionInfoViewModel as one shared Dagger factory.
 * get boxes the value returned by KeyModule.provide.
 */
package com.calverex.smart.scene.construct.extension;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SceneExtensionInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating the single instance until create first reads it. JVM class
   * initialization makes that creation happen only once across threads.
   */
  public static final class InstanceHolder {
    static final SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
