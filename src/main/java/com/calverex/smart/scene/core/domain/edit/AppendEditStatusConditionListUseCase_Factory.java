/*
 * Creates AppendEditStatusConditionListUseCase objects for Dagger from an EditSceneRepository and
 * a CoroutineDispatcher. create stores a provider for each. Every get call resolves both providers
 * and passes the values to newInstance, which calls the constructor, so each call yields a
 * distinct use case while the repository may be shared through its binding.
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
public final class AppendEditStatusConditionListUseCase_Factory implements Factory<AppendEditStatusConditionListUseCase> {
  /**
   * Held for the factory's lifetime and resolved on each get rather than at creation time.
   */
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private AppendEditStatusConditionListUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AppendEditStatusConditionListUseCase get() {
    // The repository provider is asked before the dispatcher provider, matching the constructor's
    // parameter order.
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static AppendEditStatusConditionListUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AppendEditStatusConditionListUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction for callers that already hold both dependencies.
   */
  public static AppendEditStatusConditionListUseCase newInstance(
      EditSceneRepository editSceneRepository, CoroutineDispatcher dispatcher) {
    return new AppendEditStatusConditionListUseCase(editSceneRepository, dispatcher);
  }
}
