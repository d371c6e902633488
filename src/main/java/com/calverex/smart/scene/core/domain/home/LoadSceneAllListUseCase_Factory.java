/*
 * Assembles LoadSceneAllListUseCase for Dagger from three dependencies: a SceneRepository, an
 * ExtRepository and a CoroutineDispatcher. create keeps one provider for each, get resolves all
 * three, and newInstance hands them to the constructor in that fixed order, so the argument order
 * here has to match the use case's constructor.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.ExtRepository;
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
public final class LoadSceneAllListUseCase_Factory implements Factory<LoadSceneAllListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  /**
   * This second provider sits between the scene repository and the dispatcher in every call below.
   */
  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSceneAllListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves the providers left to right (scene repository, ext repository, then dispatcher) and
   * builds a new use case on every call.
   */
  @Override
  public LoadSceneAllListUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), extRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSceneAllListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSceneAllListUseCase_Factory(sceneRepositoryProvider, extRepositoryProvider, dispatcherProvider);
  }

  public static LoadSceneAllListUseCase newInstance(SceneRepository sceneRepository,
      ExtRepository extRepository, CoroutineDispatcher dispatcher) {
    return new LoadSceneAllListUseCase(sceneRepository, extRepository, dispatcher);
  }
}
