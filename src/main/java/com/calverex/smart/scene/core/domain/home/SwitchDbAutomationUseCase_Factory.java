/*
 * Dagger Factory for SwitchDbAutomationUseCase that takes its SceneRepository and
 * CoroutineDispatcher from two Providers and hands them to the use case constructor. The flow runs
 * from create to a stored factory, then from get to newInstance, and each get yields a fresh use
 * case.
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
public final class SwitchDbAutomationUseCase_Factory implements Factory<SwitchDbAutomationUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * The constructor is private, so create is the only way to obtain this factory. The providers
   * are only stored here, so nothing is resolved until get runs.
   */
  private SwitchDbAutomationUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SwitchDbAutomationUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SwitchDbAutomationUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SwitchDbAutomationUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static SwitchDbAutomationUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new SwitchDbAutomationUseCase(sceneRepository, dispatcher);
  }
}
