/*
 * Factory for KeyModule's Boolean binding. It keeps no state, so create returns one shared
 * instance from a holder class, and get boxes the value returned by KeyModule.provide.
 */
package com.calverex.smart.scene.construct.guide;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates straight to the module method, so the value always matches what KeyModule declares.
   */
  public static boolean provide() {
    return ConstructGuideViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested class delays building INSTANCE until create first touches it. JVM class
   * initialisation makes that one-time setup thread-safe without locking.
   */
  public static final class InstanceHolder {
    static final ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
