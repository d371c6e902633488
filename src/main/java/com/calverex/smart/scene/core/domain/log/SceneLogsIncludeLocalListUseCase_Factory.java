/*
 * Dagger Factory that constructs SceneLogsIncludeLocalListUseCase from a LogRepository and a
 * CoroutineDispatcher, both delivered by Providers. The factory returned by create keeps the
 * providers, and get resolves them and hands them to newInstance.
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
public final class SceneLogsIncludeLocalListUseCase_Factory implements Factory<SceneLogsIncludeLocalListUseCase> {
  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SceneLogsIncludeLocalListUseCase_Factory(
      Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SceneLogsIncludeLocalListUseCase get() {
    // Produces a separate use case on every call, resolving the repository provider before the
    // dispatcher provider in Java's left-to-right argument order.
    return newInstance(logRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SceneLogsIncludeLocalListUseCase_Factory create(
      Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SceneLogsIncludeLocalListUseCase_Factory(logRepositoryProvider, dispatcherProvider);
  }

  public static SceneLogsIncludeLocalListUseCase newInstance(LogRepository logRepository,
      CoroutineDispatcher dispatcher) {
    return new SceneLogsIncludeLocalListUseCase(logRepository, dispatcher);
  }
}
