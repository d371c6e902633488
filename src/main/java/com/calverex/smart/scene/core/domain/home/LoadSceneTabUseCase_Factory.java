/*
 * Builds LoadSceneTabUseCase for Dagger out of a SceneRepository and a CoroutineDispatcher. create
 * captures two providers, get resolves them on demand, and newInstance performs the actual
 * constructor call.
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
public final class LoadSceneTabUseCase_Factory implements Factory<LoadSceneTabUseCase> {
  /**
   * Stored as a provider rather than a repository, so the lookup waits until a use case is
   * requested.
   */
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSceneTabUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * The repository is resolved before the dispatcher, and every call returns a newly constructed
   * use case.
   */
  @Override
  public LoadSceneTabUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * The private constructor leaves this static method as the only way to get a factory.
   */
  public static LoadSceneTabUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSceneTabUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadSceneTabUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSceneTabUseCase(sceneRepository, dispatcher);
  }
}
