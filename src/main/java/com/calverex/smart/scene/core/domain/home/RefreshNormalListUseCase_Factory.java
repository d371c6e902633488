/*
 * Supplies RefreshNormalListUseCase to Dagger from a SceneRepository and a CoroutineDispatcher.
 * create keeps the two providers, get asks each for a value, and newInstance constructs the use
 * case with them.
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
public final class RefreshNormalListUseCase_Factory implements Factory<RefreshNormalListUseCase> {
  /**
   * Not queried until get, so the repository binding need not be ready when the factory is made.
   */
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RefreshNormalListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Builds a new use case per call, so repeated calls never share an instance through this
   * factory.
   */
  @Override
  public RefreshNormalListUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RefreshNormalListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RefreshNormalListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * A direct constructor call that consults no provider.
   */
  public static RefreshNormalListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new RefreshNormalListUseCase(sceneRepository, dispatcher);
  }
}
