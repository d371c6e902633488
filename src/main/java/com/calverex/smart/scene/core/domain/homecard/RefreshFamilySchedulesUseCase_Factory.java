/*
 * Dagger Factory that creates RefreshFamilySchedulesUseCase from a SceneRepository and a
 * CoroutineDispatcher, each held as a Provider until needed. create yields the factory, and get
 * resolves both providers and forwards them to newInstance.
 */
package com.calverex.smart.scene.core.domain.homecard;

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
public final class RefreshFamilySchedulesUseCase_Factory implements Factory<RefreshFamilySchedulesUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RefreshFamilySchedulesUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RefreshFamilySchedulesUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RefreshFamilySchedulesUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RefreshFamilySchedulesUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Plain constructor call with no provider lookup, used by get and available to callers that
   * already have a repository and a dispatcher; each call returns a distinct object.
   */
  public static RefreshFamilySchedulesUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new RefreshFamilySchedulesUseCase(sceneRepository, dispatcher);
  }
}
