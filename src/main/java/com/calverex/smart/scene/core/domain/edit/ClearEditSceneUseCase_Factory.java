/*
 * Produces ClearEditSceneUseCase objects for Dagger's graph. create saves providers for an
 * EditSceneRepository and a CoroutineDispatcher. get resolves both in that order and delegates to
 * newInstance, which invokes the constructor, so no use case is cached or reused here.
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
public final class ClearEditSceneUseCase_Factory implements Factory<ClearEditSceneUseCase> {
  /**
   * Resolved lazily, once per get call, not when the factory is created.
   */
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ClearEditSceneUseCase_Factory(Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ClearEditSceneUseCase get() {
    // A failure in either provider escapes get before any use case exists.
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ClearEditSceneUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ClearEditSceneUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Can be called without providers when both values are already available.
   */
  public static ClearEditSceneUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new ClearEditSceneUseCase(editSceneRepository, dispatcher);
  }
}
