/*
 * Factory for the key-set entry from KeyModule; get and provide both delegate to
 * KeyModule.provide, so the value is always true. create hands out one shared instance, built when
 * InstanceHolder is first initialized.
 */
package com.calverex.smart.scene.record.exception;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExceptionDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class defers building INSTANCE until create first touches it, relying on
   * class-initialization rules for thread-safe one-time setup.
   */
  public static final class InstanceHolder {
    static final ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
