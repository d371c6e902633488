/*
 * Produces UpdateEditActionUseCase objects. The factory keeps a repository provider and a
 * dispatcher provider. On each get it reads both providers in that order and passes the pair to
 * newInstance, which runs the use case constructor.
 */
package com.calverex.smart.scene.core.domain.edit;

import com.calverex.smart.scene.repository.api.EditSceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateEditActionUseCase_Factory implements Factory<UpdateEditActionUseCase> {
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only reachable through create, so a factory always has both provider fields set to whatever
   * create received.
   */
  private UpdateEditActionUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Builds a separate use case per call, because newInstance always runs the constructor.
   */
  @Override
  public UpdateEditActionUseCase get() {
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static UpdateEditActionUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateEditActionUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Bypasses the stored providers, so it can be used without a factory instance, for example to
   * pass dependencies built by hand.
   */
  public static UpdateEditActionUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new UpdateEditActionUseCase(editSceneRepository, dispatcher);
  }
}
