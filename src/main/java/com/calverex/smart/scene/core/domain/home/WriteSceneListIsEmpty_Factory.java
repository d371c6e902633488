/*
 * Dagger Factory for WriteSceneListIsEmpty, built from a SceneRepository and a CoroutineDispatcher
 * obtained through Providers. create returns a factory holding both providers, and each later get
 * resolves them and constructs the use case through newInstance.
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
public final class WriteSceneListIsEmpty_Factory implements Factory<WriteSceneListIsEmpty> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private WriteSceneListIsEmpty_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public WriteSceneListIsEmpty get() {
    // A new WriteSceneListIsEmpty is created on each call. The repository is fetched before the
    // dispatcher, following Java's left-to-right argument evaluation.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static WriteSceneListIsEmpty_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new WriteSceneListIsEmpty_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static WriteSceneListIsEmpty newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new WriteSceneListIsEmpty(sceneRepository, dispatcher);
  }
}
