/*
 * Dagger Factory for SceneLogDetailWithEventIdUseCase, fed by a LogRepository and a
 * CoroutineDispatcher that each come from a Provider. create yields the factory, and each get
 * resolves both providers and builds a new use case through newInstance.
 */
package com.calverex.smart.scene.core.domain.log;

import com.calverex.smart.scene.repository.api.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneLogDetailWithEventIdUseCase_Factory implements Factory<SceneLogDetailWithEventIdUseCase> {
  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SceneLogDetailWithEventIdUseCase_Factory(Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SceneLogDetailWithEventIdUseCase get() {
    return newInstance(logRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Sole public way to obtain this factory, since the constructor is private. It captures the
   * providers without querying them, so resolution happens per get call.
   */
  public static SceneLogDetailWithEventIdUseCase_Factory create(
      Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SceneLogDetailWithEventIdUseCase_Factory(logRepositoryProvider, dispatcherProvider);
  }

  public static SceneLogDetailWithEventIdUseCase newInstance(LogRepository logRepository,
      CoroutineDispatcher dispatcher) {
    return new SceneLogDetailWithEventIdUseCase(logRepository, dispatcher);
  }
}
