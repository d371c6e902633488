/*
 * Turns a repository provider and a dispatcher provider into UpdateSceneExtConditionUseCase
 * instances. create holds the providers in final fields. Each get call resolves both, repository
 * before dispatcher, and newInstance runs the constructor with them, so a fresh object results
 * from every request.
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
public final class UpdateSceneExtConditionUseCase_Factory implements Factory<UpdateSceneExtConditionUseCase> {
  /**
   * Resolved again on each get, so this factory never holds a repository object itself.
   */
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private UpdateSceneExtConditionUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Works as the dependency source for the use case: it looks up both dependencies, then builds
   * the object through the shared static constructor helper.
   */
  @Override
  public UpdateSceneExtConditionUseCase get() {
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static UpdateSceneExtConditionUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateSceneExtConditionUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static helper that constructs the use case directly from given dependencies, without needing a
   * factory object.
   */
  public static UpdateSceneExtConditionUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new UpdateSceneExtConditionUseCase(editSceneRepository, dispatcher);
  }
}
