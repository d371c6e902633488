/*
 * Provides UpdateSceneEffectScopeUseCase objects from a repository and a coroutine dispatcher.
 * create captures a provider for each. On every get call the factory resolves the repository
 * provider first, then the dispatcher provider, and hands both to newInstance for construction.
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
public final class UpdateSceneEffectScopeUseCase_Factory implements Factory<UpdateSceneEffectScopeUseCase> {
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private constructor: create is the single way in, and it keeps the two providers for every
   * later get.
   */
  private UpdateSceneEffectScopeUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * A new use case is built per call. Any sharing of the repository or dispatcher comes only from
   * what the providers return.
   */
  @Override
  public UpdateSceneEffectScopeUseCase get() {
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static UpdateSceneEffectScopeUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateSceneEffectScopeUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Usable on its own when both dependencies are already at hand, and it never consults the
   * factory's providers.
   */
  public static UpdateSceneEffectScopeUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new UpdateSceneEffectScopeUseCase(editSceneRepository, dispatcher);
  }
}
