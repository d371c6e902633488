/*
 * Produces LoadExecuteResultUseCase objects whose only dependency is a coroutine dispatcher. The
 * factory holds a provider instead of a dispatcher, and get resolves it on each call, so two get
 * calls give two distinct use cases that may or may not share a dispatcher, depending on that
 * provider.
 */
package com.calverex.smart.scene.core.domain.execute;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadExecuteResultUseCase_Factory implements Factory<LoadExecuteResultUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadExecuteResultUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadExecuteResultUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static LoadExecuteResultUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadExecuteResultUseCase_Factory(dispatcherProvider);
  }

  /**
   * Static path for callers that already hold a dispatcher; it skips the provider entirely.
   */
  public static LoadExecuteResultUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new LoadExecuteResultUseCase(dispatcher);
  }
}
