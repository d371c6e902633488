/*
 * Supplies InitializeSceneChangeUseCase instances to Dagger. create stores providers for an
 * EditSceneRepository and a CoroutineDispatcher. Each get call resolves both and forwards them to
 * newInstance, which invokes the use case constructor, so this factory never caches and every
 * request gets its own use case.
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
public final class InitializeSceneChangeUseCase_Factory implements Factory<InitializeSceneChangeUseCase> {
  /**
   * Resolved on each get call rather than captured once, so the repository's sharing follows its
   * own binding.
   */
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private InitializeSceneChangeUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public InitializeSceneChangeUseCase get() {
    // Argument order matches the constructor: repository first, dispatcher second.
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static InitializeSceneChangeUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new InitializeSceneChangeUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path, free of provider lookups.
   */
  public static InitializeSceneChangeUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new InitializeSceneChangeUseCase(editSceneRepository, dispatcher);
  }
}
