/*
 * Supplies LoadNormalAutomationSelectV2ListUseCase instances to Dagger, taking a SceneRepository
 * and a CoroutineDispatcher through providers. get resolves both on each call and delegates to
 * newInstance, so the factory holds no use case state of its own.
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
public final class LoadNormalAutomationSelectV2ListUseCase_Factory implements Factory<LoadNormalAutomationSelectV2ListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  /**
   * Kept as a provider, so whatever dispatcher the binding yields at the time of each get is the
   * one used.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadNormalAutomationSelectV2ListUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalAutomationSelectV2ListUseCase get() {
    // Each invocation creates a new use case; repeated calls do not share one.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalAutomationSelectV2ListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadNormalAutomationSelectV2ListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static and provider-free, letting callers construct the use case from values they already
   * hold.
   */
  public static LoadNormalAutomationSelectV2ListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadNormalAutomationSelectV2ListUseCase(sceneRepository, dispatcher);
  }
}
