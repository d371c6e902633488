/*
 * Creates UpdateEditConditionUseCase instances from two injected dependencies, an edit scene
 * repository and a coroutine dispatcher. Providers for both are captured once by create. Each get
 * call then resolves both providers and forwards the values to newInstance.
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
public final class UpdateEditConditionUseCase_Factory implements Factory<UpdateEditConditionUseCase> {
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so instances are made only by create, which fixes both providers for the life of the
   * factory.
   */
  private UpdateEditConditionUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * The repository is fetched first and the dispatcher second, because arguments are evaluated
   * left to right, and the result is never cached here.
   */
  @Override
  public UpdateEditConditionUseCase get() {
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static UpdateEditConditionUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateEditConditionUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static and stateless: it wraps a constructor call, so the given dependencies go straight into
   * the new use case.
   */
  public static UpdateEditConditionUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new UpdateEditConditionUseCase(editSceneRepository, dispatcher);
  }
}
