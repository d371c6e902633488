/*
 * Supplies CheckHasNewSceneLogUseCase objects from a LogRepository provider and a dispatcher
 * provider. Construction is split into two steps: create fixes which providers are used, and get
 * turns them into concrete dependencies and a new use case, so any failure inside a provider
 * surfaces at get, not at create.
 */
package com.calverex.smart.scene.core.domain.home;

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
public final class CheckHasNewSceneLogUseCase_Factory implements Factory<CheckHasNewSceneLogUseCase> {
  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private CheckHasNewSceneLogUseCase_Factory(Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckHasNewSceneLogUseCase get() {
    return newInstance(logRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CheckHasNewSceneLogUseCase_Factory create(
      Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckHasNewSceneLogUseCase_Factory(logRepositoryProvider, dispatcherProvider);
  }

  /**
   * Use this when both dependencies are already in hand; it performs no provider lookups and
   * simply forwards the two arguments to the constructor.
   */
  public static CheckHasNewSceneLogUseCase newInstance(LogRepository logRepository,
      CoroutineDispatcher dispatcher) {
    return new CheckHasNewSceneLogUseCase(logRepository, dispatcher);
  }
}
