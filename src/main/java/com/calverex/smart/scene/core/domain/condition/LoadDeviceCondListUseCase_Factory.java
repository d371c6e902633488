/*
 * Produces LoadDeviceCondListUseCase objects by combining a condition repository with a coroutine
 * dispatcher. The factory holds the two providers it was created with and never reads them at
 * creation time. Each get() resolves both and passes them on to newInstance, which runs the
 * constructor. No state is kept between calls, so each call builds a separate use case.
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
public final class LoadDeviceCondListUseCase_Factory implements Factory<LoadDeviceCondListUseCase> {
  // Kept as a provider rather than a resolved repository, so lookup happens inside get().
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadDeviceCondListUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadDeviceCondListUseCase get() {
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadDeviceCondListUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadDeviceCondListUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  // Performs the actual construction; because get() delegates here, the constructor call exists in
  // only one place.
  public static LoadDeviceCondListUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadDeviceCondListUseCase(conditionRepository, dispatcher);
  }
}
