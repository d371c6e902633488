/*
 * Produces LoadEditPreConditionsUseCase objects for Dagger from an EditSceneRepository provider
 * and a CoroutineDispatcher provider saved by create. get asks both providers in order and passes
 * the values to newInstance, which runs the constructor, so each call returns a new use case.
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
public final class LoadEditPreConditionsUseCase_Factory implements Factory<LoadEditPreConditionsUseCase> {
  /**
   * Looked up on every get; an exception it raises leaves get before the dispatcher is requested.
   */
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadEditPreConditionsUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadEditPreConditionsUseCase get() {
    // Both dependencies are resolved per call; nothing is memoized between calls.
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadEditPreConditionsUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadEditPreConditionsUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Lets a caller build the use case from existing values without providers.
   */
  public static LoadEditPreConditionsUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadEditPreConditionsUseCase(editSceneRepository, dispatcher);
  }
}
