/*
 * Supplies LoadNormalManualSelectV2ListUseCase instances to Dagger from two providers, one for the
 * SceneRepository and one for the CoroutineDispatcher. get resolves them each time and forwards
 * the results to newInstance, which is also callable on its own.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoadNormalManualSelectV2ListUseCase_Factory implements Factory<LoadNormalManualSelectV2ListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so the static create method is the sole way to build this factory.
   */
  private LoadNormalManualSelectV2ListUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalManualSelectV2ListUseCase get() {
    // Every call builds a separate use case; the providers decide whether the dependencies
    // themselves are shared.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalManualSelectV2ListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // The providers are stored as given; create performs no checks on them.
    return new LoadNormalManualSelectV2ListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadNormalManualSelectV2ListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadNormalManualSelectV2ListUseCase(sceneRepository, dispatcher);
  }
}
