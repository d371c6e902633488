/*
 * Assembles UpdateEditStatusConditionUseCase instances on demand. The factory holds providers for
 * an EditSceneRepository and a CoroutineDispatcher, set once through create. A get call resolves
 * the repository and then the dispatcher, and newInstance turns that pair into a new use case
 * object.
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
public final class UpdateEditStatusConditionUseCase_Factory implements Factory<UpdateEditStatusConditionUseCase> {
  /**
   * Final fields, so the providers chosen at creation cannot be swapped later.
   */
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private UpdateEditStatusConditionUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Delegates construction to newInstance so that provider lookup and construction share one code
   * path.
   */
  @Override
  public UpdateEditStatusConditionUseCase get() {
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * The only public entry for making a factory, since the constructor is private, and it stores
   * the arguments without validating them.
   */
  public static UpdateEditStatusConditionUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateEditStatusConditionUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Each call yields a distinct use case built from exactly the dependencies passed in.
   */
  public static UpdateEditStatusConditionUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new UpdateEditStatusConditionUseCase(editSceneRepository, dispatcher);
  }
}
