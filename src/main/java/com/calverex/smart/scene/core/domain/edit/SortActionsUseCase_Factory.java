/*
 * Builds SortActionsUseCase objects from a repository and a coroutine dispatcher, both taken from
 * providers held by the factory. create stores the two providers, and each get call then reads
 * both providers and hands the values to newInstance.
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
public final class SortActionsUseCase_Factory implements Factory<SortActionsUseCase> {
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SortActionsUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Java evaluates arguments left to right, so the repository provider is queried before the
   * dispatcher provider on every call.
   */
  @Override
  public SortActionsUseCase get() {
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain a factory, and the providers are
   * kept exactly as passed.
   */
  public static SortActionsUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SortActionsUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Calls the constructor directly, so each call returns a new use case and never touches any
   * provider.
   */
  public static SortActionsUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new SortActionsUseCase(editSceneRepository, dispatcher);
  }
}
