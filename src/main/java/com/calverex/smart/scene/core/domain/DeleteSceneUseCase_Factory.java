/*
 * Supplies DeleteSceneUseCase objects to Dagger, wiring a scene repository and a coroutine
 * dispatcher into its constructor. The two providers are fixed when the factory is made. They are
 * read again on each get, so every result is a fresh object built from whatever the providers
 * return at that moment.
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
public final class DeleteSceneUseCase_Factory implements Factory<DeleteSceneUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DeleteSceneUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DeleteSceneUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to get a factory. The providers are kept
   * as given without a null check, so a null one fails only once get runs.
   */
  public static DeleteSceneUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeleteSceneUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static DeleteSceneUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new DeleteSceneUseCase(sceneRepository, dispatcher);
  }
}
