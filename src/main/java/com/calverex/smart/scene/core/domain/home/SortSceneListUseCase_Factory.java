/*
 * Creates SortSceneListUseCase for Dagger out of a SceneRepository and a CoroutineDispatcher. get
 * resolves the two providers that create captured, and newInstance forwards the values to the
 * constructor, repository first.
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
public final class SortSceneListUseCase_Factory implements Factory<SortSceneListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  /**
   * Resolved after the repository in each get call and passed as the constructor's second
   * argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SortSceneListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call yields a new use case, and nothing is stored between calls.
   */
  @Override
  public SortSceneListUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * The private constructor makes this the only way to build the factory.
   */
  public static SortSceneListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SortSceneListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static SortSceneListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new SortSceneListUseCase(sceneRepository, dispatcher);
  }
}
