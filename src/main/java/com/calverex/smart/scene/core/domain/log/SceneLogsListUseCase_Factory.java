/*
 * Dagger Factory that yields SceneLogsListUseCase objects from a LogRepository and a
 * CoroutineDispatcher, each supplied through a Provider. create stores both providers in a new
 * factory, and get resolves them and delegates construction to newInstance.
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
public final class SceneLogsListUseCase_Factory implements Factory<SceneLogsListUseCase> {
  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SceneLogsListUseCase_Factory(Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SceneLogsListUseCase get() {
    return newInstance(logRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SceneLogsListUseCase_Factory create(
      Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SceneLogsListUseCase_Factory(logRepositoryProvider, dispatcherProvider);
  }

  /**
   * Direct constructor path with no provider involved, shared by get and by callers holding both
   * dependencies; every call returns a new use case.
   */
  public static SceneLogsListUseCase newInstance(LogRepository logRepository,
      CoroutineDispatcher dispatcher) {
    return new SceneLogsListUseCase(logRepository, dispatcher);
  }
}
