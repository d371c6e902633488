/*
 * Creates PreExecuteManualUseCase instances for dependency injection. Control runs through create,
 * which wraps the dispatcher provider, and then through get, which pulls a dispatcher and
 * delegates to newInstance; nothing here caches the result between calls.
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
public final class PreExecuteManualUseCase_Factory implements Factory<PreExecuteManualUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so instances come only through create.
   */
  private PreExecuteManualUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PreExecuteManualUseCase get() {
    // A fresh dispatcher request is made on each call.
    return newInstance(dispatcherProvider.get());
  }

  public static PreExecuteManualUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PreExecuteManualUseCase_Factory(dispatcherProvider);
  }

  public static PreExecuteManualUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new PreExecuteManualUseCase(dispatcher);
  }
}
