/*
 * Dagger Factory for SceneLogDetailListUseCase that draws a LogRepository and a
 * CoroutineDispatcher from Providers. The factory comes only from create, and each get resolves
 * both providers and passes them to newInstance for a fresh use case.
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
public final class SceneLogDetailListUseCase_Factory implements Factory<SceneLogDetailListUseCase> {
  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private so that instances come only from create. Storing the providers without calling them
   * defers resolution of the repository and dispatcher to each get.
   */
  private SceneLogDetailListUseCase_Factory(Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SceneLogDetailListUseCase get() {
    return newInstance(logRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SceneLogDetailListUseCase_Factory create(
      Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SceneLogDetailListUseCase_Factory(logRepositoryProvider, dispatcherProvider);
  }

  public static SceneLogDetailListUseCase newInstance(LogRepository logRepository,
      CoroutineDispatcher dispatcher) {
    return new SceneLogDetailListUseCase(logRepository, dispatcher);
  }
}
