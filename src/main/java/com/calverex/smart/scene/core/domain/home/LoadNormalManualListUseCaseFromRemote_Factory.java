/*
 * Supplies LoadNormalManualListUseCaseFromRemote instances to Dagger. create stores a
 * SceneRepository provider and a CoroutineDispatcher provider; get resolves them at call time and
 * newInstance passes the values to the use case constructor.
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
public final class LoadNormalManualListUseCaseFromRemote_Factory implements Factory<LoadNormalManualListUseCaseFromRemote> {
  /**
   * Final and assigned once in the constructor, so the repository source stays fixed for the
   * factory's life.
   */
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadNormalManualListUseCaseFromRemote_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalManualListUseCaseFromRemote get() {
    // A fresh object per call; the repository is fetched first, then the dispatcher.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalManualListUseCaseFromRemote_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadNormalManualListUseCaseFromRemote_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadNormalManualListUseCaseFromRemote newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    // The arguments are forwarded unchanged and in the same order to the constructor.
    return new LoadNormalManualListUseCaseFromRemote(sceneRepository, dispatcher);
  }
}
