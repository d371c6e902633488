/*
 * Supplies ExecuteManualUseCase instances from a coroutine dispatcher provider. create only stores
 * the provider, and each get call then asks it for a dispatcher and hands that to newInstance, so
 * every call builds a new, unshared use case.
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
public final class ExecuteManualUseCase_Factory implements Factory<ExecuteManualUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ExecuteManualUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ExecuteManualUseCase get() {
    // The provider is read here rather than in create, so no dispatcher is resolved until an
    // instance is actually requested.
    return newInstance(dispatcherProvider.get());
  }

  public static ExecuteManualUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ExecuteManualUseCase_Factory(dispatcherProvider);
  }

  public static ExecuteManualUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new ExecuteManualUseCase(dispatcher);
  }
}
