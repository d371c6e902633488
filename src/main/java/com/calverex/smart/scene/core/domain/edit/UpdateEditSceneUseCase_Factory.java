/*
 * Makes UpdateEditSceneUseCase objects whose two constructor arguments come from a repository
 * provider and a dispatcher provider. create holds onto both providers. Every get call resolves
 * them afresh and sends the values through newInstance.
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
public final class UpdateEditSceneUseCase_Factory implements Factory<UpdateEditSceneUseCase> {
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Hidden behind create so that callers build the factory through the static method rather than
   * new.
   */
  private UpdateEditSceneUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each invocation queries both providers, repository first, and returns a newly constructed use
   * case.
   */
  @Override
  public UpdateEditSceneUseCase get() {
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static UpdateEditSceneUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateEditSceneUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Needs no factory instance, only the two dependencies, which it passes unchanged to the use
   * case constructor.
   */
  public static UpdateEditSceneUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new UpdateEditSceneUseCase(editSceneRepository, dispatcher);
  }
}
