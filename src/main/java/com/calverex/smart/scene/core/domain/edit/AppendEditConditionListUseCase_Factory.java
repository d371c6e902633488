/*
 * Supplies AppendEditConditionListUseCase instances to Dagger. create keeps an EditSceneRepository
 * provider and a CoroutineDispatcher provider. Each get reads both providers and passes the
 * results to newInstance, which constructs the use case, so callers never receive a shared
 * instance from this factory.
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
public final class AppendEditConditionListUseCase_Factory implements Factory<AppendEditConditionListUseCase> {
  /**
   * Queried on every get, so repeated calls may or may not see the same repository, depending on
   * its binding.
   */
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private AppendEditConditionListUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AppendEditConditionListUseCase get() {
    // Argument order here mirrors newInstance and the use case constructor: repository first,
    // dispatcher second.
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static AppendEditConditionListUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AppendEditConditionListUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds the use case directly from values, with no provider lookup.
   */
  public static AppendEditConditionListUseCase newInstance(
      EditSceneRepository editSceneRepository, CoroutineDispatcher dispatcher) {
    return new AppendEditConditionListUseCase(editSceneRepository, dispatcher);
  }
}
