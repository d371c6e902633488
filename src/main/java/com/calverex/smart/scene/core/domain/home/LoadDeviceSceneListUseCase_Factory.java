/*
 * Supplies LoadDeviceSceneListUseCase instances that need a SceneRepository and a coroutine
 * dispatcher. get reads both stored providers and delegates to newInstance, which calls the
 * constructor directly, and nothing is memoized, so repeated get calls build repeated use cases.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadDeviceSceneListUseCase_Factory implements Factory<LoadDeviceSceneListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private constructor; create is the only way in, and it forwards both providers unchanged.
   */
  private LoadDeviceSceneListUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadDeviceSceneListUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadDeviceSceneListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadDeviceSceneListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Can be called without a factory when the repository and dispatcher already exist.
   */
  public static LoadDeviceSceneListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadDeviceSceneListUseCase(sceneRepository, dispatcher);
  }
}
