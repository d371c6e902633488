/*
 * Creates LoadSimpleSceneUseCase instances for Dagger from a SceneRepository and a
 * CoroutineDispatcher. The factory made by create holds two providers, which get resolves each
 * time before feeding the results to newInstance.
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
public final class LoadSimpleSceneUseCase_Factory implements Factory<LoadSimpleSceneUseCase> {
  /**
   * Kept unresolved until get, so building this factory does not require the repository to exist
   * yet.
   */
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSimpleSceneUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSimpleSceneUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Performs no lookups and no checks, and stores the providers as given.
   */
  public static LoadSimpleSceneUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSimpleSceneUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Passes the arguments straight to the constructor, repository first and dispatcher second.
   */
  public static LoadSimpleSceneUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSimpleSceneUseCase(sceneRepository, dispatcher);
  }
}
