/*
 * Builds LoadInvalidAutomationListUseCase objects for Dagger from a scene repository and a
 * coroutine dispatcher, both held as providers. The factory is obtained through create, and each
 * get call pulls values from the providers and passes them to newInstance.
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
public final class LoadInvalidAutomationListUseCase_Factory implements Factory<LoadInvalidAutomationListUseCase> {
  /**
   * Held as a provider rather than a resolved value, so the repository is looked up only when get
   * runs, not when the factory is built.
   */
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadInvalidAutomationListUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadInvalidAutomationListUseCase get() {
    // Builds a new use case on every call, since nothing is cached here; the repository provider
    // is queried before the dispatcher provider.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadInvalidAutomationListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadInvalidAutomationListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadInvalidAutomationListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadInvalidAutomationListUseCase(sceneRepository, dispatcher);
  }
}
