/*
 * Dagger factory for KeyModule's boolean key-set entry. create returns a single shared instance,
 * and get and provide both delegate to KeyModule.provide, so each call yields true.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean, as Factory<Boolean> requires.
    return provide();
  }

  public static WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WithoutGatewaySceneDetailViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: the JVM creates INSTANCE once, on first access to this nested class, with no
  // explicit locking.
  public static final class InstanceHolder {
    static final WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
