/*
 * Builds LoadWeatherDetailUseCase objects from a condition repository and a coroutine dispatcher.
 * create captures both providers and leaves them unread. When get() runs, it pulls a value from
 * each provider and passes the pair to newInstance, which calls the constructor. get() always goes
 * through the constructor, so each call gives a fresh use case.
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
public final class LoadWeatherDetailUseCase_Factory implements Factory<LoadWeatherDetailUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadWeatherDetailUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadWeatherDetailUseCase get() {
    // Both dependencies are resolved here, on demand, rather than when the factory itself is made.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadWeatherDetailUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadWeatherDetailUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  // Keeps the constructor call in one place; callers holding both dependencies can use it without
  // providers.
  public static LoadWeatherDetailUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadWeatherDetailUseCase(conditionRepository, dispatcher);
  }
}
