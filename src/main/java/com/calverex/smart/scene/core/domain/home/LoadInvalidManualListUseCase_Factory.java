/*
 * Supplies LoadInvalidManualListUseCase instances to Dagger, taking a SceneRepository and a
 * CoroutineDispatcher from two providers. get resolves both and delegates construction to
 * newInstance, which can also be called directly when the two dependencies are already in hand.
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
@QualifierMetadata
@ScopeMetadata
public final class LoadInvalidManualListUseCase_Factory implements Factory<LoadInvalidManualListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so instances come only from create.
   */
  private LoadInvalidManualListUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadInvalidManualListUseCase get() {
    // Each call returns a distinct object; whether the repository and dispatcher are shared
    // depends on what the providers themselves return.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadInvalidManualListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadInvalidManualListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadInvalidManualListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadInvalidManualListUseCase(sceneRepository, dispatcher);
  }
}
