/*
 * Supplies LoadNormalManualListUseCase instances to Dagger, each built from a SceneRepository and
 * a CoroutineDispatcher obtained from providers when get runs.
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
public final class LoadNormalManualListUseCase_Factory implements Factory<LoadNormalManualListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  /**
   * The dispatcher is a dependency of the use case itself; the factory only passes it on and never
   * uses it.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadNormalManualListUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalManualListUseCase get() {
    // No caching, so each call yields a different LoadNormalManualListUseCase even when the
    // providers return the same repository and dispatcher.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalManualListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // create is the public entry point because the constructor is private.
    return new LoadNormalManualListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadNormalManualListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadNormalManualListUseCase(sceneRepository, dispatcher);
  }
}
