/*
 * Supplies LoadSceneAllFromLocalUseCase instances to Dagger by pairing a SceneRepository with a
 * CoroutineDispatcher. create stores the two providers, get resolves them, and newInstance passes
 * both to the use case constructor in that order.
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
public final class LoadSceneAllFromLocalUseCase_Factory implements Factory<LoadSceneAllFromLocalUseCase> {
  /**
   * Held unresolved, so the repository binding is only looked up when get runs, never during
   * create.
   */
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSceneAllFromLocalUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves both providers again on every call, repository first, and returns a fresh use case,
   * so nothing is cached here.
   */
  @Override
  public LoadSceneAllFromLocalUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSceneAllFromLocalUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSceneAllFromLocalUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold both dependencies.
   */
  public static LoadSceneAllFromLocalUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSceneAllFromLocalUseCase(sceneRepository, dispatcher);
  }
}
