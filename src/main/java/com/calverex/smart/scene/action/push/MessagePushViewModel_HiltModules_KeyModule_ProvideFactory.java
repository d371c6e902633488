/*
 * Supplies KeyModule's marker value to Dagger through one shared factory. create() returns the
 * InstanceHolder singleton, while get() and the static provide() both forward to
 * KeyModule.provide(), which returns true.
 */
package com.calverex.smart.scene.action.push;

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
    "KotlinInternalInJava",
    "cast"
})
public final class MessagePushViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MessagePushViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MessagePushViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * The JVM initializes the holder class on the first create() call, so the single instance is
     * built lazily and exactly once.
     */
    static final MessagePushViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessagePushViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
