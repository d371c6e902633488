/*
 * Dagger Factory that builds a SwitchAutomationUseCase from a SceneRepository and a
 * CoroutineDispatcher, each taken from its own Provider. Callers obtain the factory through create
 * and then call get for each instance, and newInstance performs the construction for that path and
 * for direct callers.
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
public final class SwitchAutomationUseCase_Factory implements Factory<SwitchAutomationUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SwitchAutomationUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SwitchAutomationUseCase get() {
    // Every call constructs a new use case. The repository provider is asked before the dispatcher
    // provider because Java evaluates arguments left to right, and whether the returned values are
    // shared depends only on the providers.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SwitchAutomationUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SwitchAutomationUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static SwitchAutomationUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new SwitchAutomationUseCase(sceneRepository, dispatcher);
  }
}
