/*
 * Supplies LoadEditDeviceDetailUseCase objects, each built from a condition repository and a
 * coroutine dispatcher. create records the two providers, and the only place they are read is
 * get(). get() asks both for a value on every call and passes them to newInstance, which invokes
 * the constructor. Because nothing is stored, repeated get() calls never return the same instance.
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
public final class LoadEditDeviceDetailUseCase_Factory implements Factory<LoadEditDeviceDetailUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadEditDeviceDetailUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadEditDeviceDetailUseCase get() {
    // Repository first, dispatcher second, matching the constructor's parameter order.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadEditDeviceDetailUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadEditDeviceDetailUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  // Usable on its own when both dependencies are already at hand, bypassing the providers.
  public static LoadEditDeviceDetailUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadEditDeviceDetailUseCase(conditionRepository, dispatcher);
  }
}
