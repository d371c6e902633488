/*
 * Supplies LoadNormalManualSelectListUseCase instances to Dagger. The factory keeps a
 * SceneRepository provider and a CoroutineDispatcher provider, resolves both inside get, and
 * routes construction through newInstance so the direct and provider-based paths build the object
 * the same way.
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
public final class LoadNormalManualSelectListUseCase_Factory implements Factory<LoadNormalManualSelectListUseCase> {
  /**
   * Resolved only inside get, so creating the factory never touches the repository.
   */
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadNormalManualSelectListUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalManualSelectListUseCase get() {
    // Returns a new object per call; repository first, dispatcher second.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalManualSelectListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadNormalManualSelectListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Usable without the factory, for callers that already hold both dependencies.
   */
  public static LoadNormalManualSelectListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadNormalManualSelectListUseCase(sceneRepository, dispatcher);
  }
}
