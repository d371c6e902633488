/*
 * Creates LoadSceneListByTypeUseCase instances for Dagger, combining a SceneRepository and a
 * CoroutineDispatcher taken from providers. create only stores them, and get fetches both and
 * passes them through newInstance to the constructor.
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
public final class LoadSceneListByTypeUseCase_Factory implements Factory<LoadSceneListByTypeUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * The constructor is private, so the static create method is the only way to obtain this
   * factory.
   */
  private LoadSceneListByTypeUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Two calls return two distinct use case objects, each built from whatever the providers return
   * at that moment.
   */
  @Override
  public LoadSceneListByTypeUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSceneListByTypeUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSceneListByTypeUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * A direct construction path that skips the providers.
   */
  public static LoadSceneListByTypeUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSceneListByTypeUseCase(sceneRepository, dispatcher);
  }
}
