/*
 * Builds LocateCityByCityIdUseCase instances backed by a ConditionRepository and a coroutine
 * dispatcher. The two providers are stored at create time and read only inside get, which hands
 * the resolved repository and dispatcher to newInstance, so every get returns a distinct use case.
 */
package com.calverex.smart.scene.core.domain.extension;

import com.calverex.smart.scene.repository.api.ConditionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocateCityByCityIdUseCase_Factory implements Factory<LocateCityByCityIdUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so the only construction route is the static create method.
   */
  private LocateCityByCityIdUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LocateCityByCityIdUseCase get() {
    // The repository is resolved before the dispatcher.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LocateCityByCityIdUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LocateCityByCityIdUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  public static LocateCityByCityIdUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LocateCityByCityIdUseCase(conditionRepository, dispatcher);
  }
}
