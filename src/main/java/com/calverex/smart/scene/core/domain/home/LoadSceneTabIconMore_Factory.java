/*
 * Supplies LoadSceneTabIconMore to Dagger from a SceneRepository and a CoroutineDispatcher. get
 * reads the two providers that create kept, and newInstance forwards the values to the
 * constructor, repository first.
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
public final class LoadSceneTabIconMore_Factory implements Factory<LoadSceneTabIconMore> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  /**
   * Read only in get, and nothing here checks it for null, so a null provider fails on the first
   * get call with a NullPointerException.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSceneTabIconMore_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSceneTabIconMore get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSceneTabIconMore_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSceneTabIconMore_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Usable outside Dagger when both dependencies are already at hand, with the same argument order
   * as get.
   */
  public static LoadSceneTabIconMore newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSceneTabIconMore(sceneRepository, dispatcher);
  }
}
