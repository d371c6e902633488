/*
 * Produces LoadSceneAllFromRemoteUseCase objects for Dagger from a SceneRepository and a
 * CoroutineDispatcher. get resolves the providers that create stored and hands the values through
 * newInstance to the constructor, repository first.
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
public final class LoadSceneAllFromRemoteUseCase_Factory implements Factory<LoadSceneAllFromRemoteUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  /**
   * Like the repository provider, this is only read inside get, so no dispatcher binding is needed
   * until the first request.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSceneAllFromRemoteUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSceneAllFromRemoteUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Wraps the providers without calling them, and the returned factory can serve many get calls.
   */
  public static LoadSceneAllFromRemoteUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSceneAllFromRemoteUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadSceneAllFromRemoteUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSceneAllFromRemoteUseCase(sceneRepository, dispatcher);
  }
}
