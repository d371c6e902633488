/*
 * Dagger Factory that turns a LogRepository provider and a CoroutineDispatcher provider into
 * SceneLogDetailUseCase instances. create builds the factory, and get resolves the providers and
 * constructs through newInstance.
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
public final class SceneLogDetailUseCase_Factory implements Factory<SceneLogDetailUseCase> {
  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SceneLogDetailUseCase_Factory(Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SceneLogDetailUseCase get() {
    // Each call asks the log repository provider first and the dispatcher provider second, then
    // constructs a new use case; sharing of those values is decided by the providers.
    return newInstance(logRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SceneLogDetailUseCase_Factory create(
      Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SceneLogDetailUseCase_Factory(logRepositoryProvider, dispatcherProvider);
  }

  public static SceneLogDetailUseCase newInstance(LogRepository logRepository,
      CoroutineDispatcher dispatcher) {
    return new SceneLogDetailUseCase(logRepository, dispatcher);
  }
}
