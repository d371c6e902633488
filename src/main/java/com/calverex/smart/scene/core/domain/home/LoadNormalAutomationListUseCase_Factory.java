/*
 * Supplies LoadNormalAutomationListUseCase instances to Dagger; each get call obtains a
 * SceneRepository and a CoroutineDispatcher from the stored providers and constructs the use case
 * through newInstance.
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
public final class LoadNormalAutomationListUseCase_Factory implements Factory<LoadNormalAutomationListUseCase> {
  /**
   * Both fields are final and set only by the private constructor, so a factory's providers never
   * change after create.
   */
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadNormalAutomationListUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalAutomationListUseCase get() {
    // Java evaluates arguments left to right, so the repository provider's get runs before the
    // dispatcher provider's.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalAutomationListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadNormalAutomationListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Bypasses the providers entirely; the two arguments go straight to the constructor in the same
   * order.
   */
  public static LoadNormalAutomationListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadNormalAutomationListUseCase(sceneRepository, dispatcher);
  }
}
