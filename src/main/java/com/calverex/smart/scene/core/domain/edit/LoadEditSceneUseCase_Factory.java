/*
 * Creates LoadEditSceneUseCase instances for Dagger. create keeps an EditSceneRepository provider
 * and a CoroutineDispatcher provider. Each get resolves both and delegates to newInstance, which
 * calls the constructor, so callers receive a new use case every time.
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
public final class LoadEditSceneUseCase_Factory implements Factory<LoadEditSceneUseCase> {
  /**
   * Read once per get call, so the factory adds no caching of its own.
   */
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadEditSceneUseCase_Factory(Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadEditSceneUseCase get() {
    // The repository is resolved before the dispatcher because Java evaluates arguments left to
    // right.
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadEditSceneUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadEditSceneUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Constructs the use case directly from the two values, skipping provider lookups.
   */
  public static LoadEditSceneUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadEditSceneUseCase(editSceneRepository, dispatcher);
  }
}
