/*
 * Provides LoadSimpleSceneFromLocalUseCase to Dagger by joining a SceneRepository with a
 * CoroutineDispatcher. Both arrive as providers through create, get reads them, and newInstance
 * passes the pair to the constructor.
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
public final class LoadSimpleSceneFromLocalUseCase_Factory implements Factory<LoadSimpleSceneFromLocalUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  /**
   * Supplies the second argument of the use case constructor and is fetched after the repository
   * in get.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSimpleSceneFromLocalUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Returns a new use case on each call rather than reusing one, because it always goes through
   * newInstance and its new expression.
   */
  @Override
  public LoadSimpleSceneFromLocalUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSimpleSceneFromLocalUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSimpleSceneFromLocalUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * A plain constructor call with no provider lookup.
   */
  public static LoadSimpleSceneFromLocalUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSimpleSceneFromLocalUseCase(sceneRepository, dispatcher);
  }
}
