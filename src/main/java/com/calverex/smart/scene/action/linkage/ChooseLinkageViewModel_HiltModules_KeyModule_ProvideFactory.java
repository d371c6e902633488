/*
 * Exposes KeyModule's boolean as a Dagger factory. create hands out one shared instance, and get
 * boxes the result of the static provide method. provide delegates to KeyModule.provide, so get
 * yields Boolean.TRUE.
 */
package com.calverex.smart.scene.action.linkage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same object. InstanceHolder is initialized only on first use, and the
    // JVM runs that initialization once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChooseLinkageViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first initialized, which the first create call triggers, not
     * when the factory class loads.
     */
    static final ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
