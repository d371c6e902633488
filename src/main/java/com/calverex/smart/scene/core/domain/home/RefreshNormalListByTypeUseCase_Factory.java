/*
 * Produces RefreshNormalListByTypeUseCase objects for Dagger by combining a SceneRepository and a
 * CoroutineDispatcher. create captures the providers, get resolves them, and newInstance passes
 * the values to the constructor in repository, dispatcher order.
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
@ScopeMetadata
@QualifierMetadata
public final class RefreshNormalListByTypeUseCase_Factory implements Factory<RefreshNormalListByTypeUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  /**
   * Deferred like the repository provider, so no dispatcher is obtained until a use case is
   * requested.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RefreshNormalListByTypeUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Calls the two providers left to right and wraps the results in a new use case, with no caching
   * between calls.
   */
  @Override
  public RefreshNormalListByTypeUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RefreshNormalListByTypeUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RefreshNormalListByTypeUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Does the same construction as get, but from values already in hand.
   */
  public static RefreshNormalListByTypeUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new RefreshNormalListByTypeUseCase(sceneRepository, dispatcher);
  }
}
