/*
 * Creates DeleteDbSceneUseCase instances that receive a SceneRepository and a coroutine
 * dispatcher. create stores both providers, and get resolves the repository and then the
 * dispatcher and passes them to newInstance, which calls the use case constructor with the same
 * two values in the same order.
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
public final class DeleteDbSceneUseCase_Factory implements Factory<DeleteDbSceneUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DeleteDbSceneUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DeleteDbSceneUseCase get() {
    // Because both providers are read per call, each use case gets whatever repository and
    // dispatcher those providers return at that time, and these may be shared with other objects.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static DeleteDbSceneUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeleteDbSceneUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static DeleteDbSceneUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new DeleteDbSceneUseCase(sceneRepository, dispatcher);
  }
}
