/*
 * Builds LoadDashboardNormalManualListUseCase objects from a SceneRepository provider and a
 * coroutine dispatcher provider. The factory keeps only providers, never resolved values, so it
 * holds no repository or dispatcher itself. Resolution and construction both happen inside get,
 * one new use case per call.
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
public final class LoadDashboardNormalManualListUseCase_Factory implements Factory<LoadDashboardNormalManualListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadDashboardNormalManualListUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadDashboardNormalManualListUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point for obtaining the factory; the provider pair passed here stays fixed for
   * the factory's lifetime, since both fields are final.
   */
  public static LoadDashboardNormalManualListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadDashboardNormalManualListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Bypasses the providers when the dependencies already exist.
   */
  public static LoadDashboardNormalManualListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadDashboardNormalManualListUseCase(sceneRepository, dispatcher);
  }
}
