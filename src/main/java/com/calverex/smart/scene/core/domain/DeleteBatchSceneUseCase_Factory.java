/*
 * Builds DeleteBatchSceneUseCase objects for Dagger from two providers, one for the scene
 * repository and one for the coroutine dispatcher. create stores the providers once, and each get
 * call pulls a value from both and hands them to newInstance, which runs the constructor.
 */
package com.calverex.smart.scene.core.domain;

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
public final class DeleteBatchSceneUseCase_Factory implements Factory<DeleteBatchSceneUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DeleteBatchSceneUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Returns a new object on every call. The repository provider is asked before the dispatcher
   * provider because Java evaluates arguments left to right. If either get throws, nothing is
   * built.
   */
  @Override
  public DeleteBatchSceneUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static DeleteBatchSceneUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeleteBatchSceneUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static DeleteBatchSceneUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new DeleteBatchSceneUseCase(sceneRepository, dispatcher);
  }
}
