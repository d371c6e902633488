/*
 * Supplies LoadNormalAutomationListUseCaseFromRemote instances to Dagger from a SceneRepository
 * provider and a CoroutineDispatcher provider. create captures both providers, get resolves them
 * at call time and forwards the values to newInstance, which calls the use case constructor.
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
public final class LoadNormalAutomationListUseCaseFromRemote_Factory implements Factory<LoadNormalAutomationListUseCaseFromRemote> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  /**
   * Resolved lazily like the repository, so building the factory does not require a dispatcher to
   * exist yet.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadNormalAutomationListUseCaseFromRemote_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalAutomationListUseCaseFromRemote get() {
    // Nothing is memoized, so every call constructs a separate use case object.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalAutomationListUseCaseFromRemote_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadNormalAutomationListUseCaseFromRemote_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadNormalAutomationListUseCaseFromRemote newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    // Public so that callers outside the Dagger graph can build the use case with explicit
    // arguments.
    return new LoadNormalAutomationListUseCaseFromRemote(sceneRepository, dispatcher);
  }
}
