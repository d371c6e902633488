/*
 * Produces CheckHomeBeanUseCase objects that depend only on a coroutine dispatcher. Each get asks
 * the stored provider for a dispatcher and builds a new use case from it, and no instance is kept
 * between calls.
 */
package com.calverex.smart.scene.core.domain.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckHomeBeanUseCase_Factory implements Factory<CheckHomeBeanUseCase> {
  /**
   * Set once in the constructor and read on every get.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private CheckHomeBeanUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckHomeBeanUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static CheckHomeBeanUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckHomeBeanUseCase_Factory(dispatcherProvider);
  }

  public static CheckHomeBeanUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new CheckHomeBeanUseCase(dispatcher);
  }
}
