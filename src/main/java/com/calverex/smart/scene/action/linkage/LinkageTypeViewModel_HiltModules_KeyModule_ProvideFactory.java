/*
 * Exposes KeyModule's boolean as a Dagger factory. create returns one shared instance, and get
 * boxes the static provide result. provide delegates to KeyModule.provide, so get yields
 * Boolean.TRUE.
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
public final class LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call; the holder class is initialized once, on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LinkageTypeViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder initializes, which the first create call triggers.
     */
    static final LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
