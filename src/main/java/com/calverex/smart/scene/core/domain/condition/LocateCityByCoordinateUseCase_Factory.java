/*
 * Supplies LocateCityByCoordinateUseCase objects by combining a condition repository with a
 * coroutine dispatcher. create holds the two providers without resolving them. Every get() call
 * resolves both and passes them to newInstance, which calls the constructor. The factory keeps no
 * built instance, so repeated get() calls return distinct objects.
 */
package com.calverex.smart.scene.core.domain.condition;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocateCityByCoordinateUseCase_Factory implements Factory<LocateCityByCoordinateUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  // Read on each get(), so the dispatcher the use case receives is whatever this provider returns
  // at that call.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LocateCityByCoordinateUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LocateCityByCoordinateUseCase get() {
    // The repository is resolved before the dispatcher, matching the order the constructor
    // expects.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LocateCityByCoordinateUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LocateCityByCoordinateUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  // Lets a caller build the use case directly from dependencies it already holds; get() also ends
  // up here.
  public static LocateCityByCoordinateUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LocateCityByCoordinateUseCase(conditionRepository, dispatcher);
  }
}
