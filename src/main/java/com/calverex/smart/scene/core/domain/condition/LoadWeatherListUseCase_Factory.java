/*
 * Produces LoadWeatherListUseCase objects from a condition repository and a coroutine dispatcher.
 * The factory comes from create, which stores the providers without querying them. Each get() asks
 * both providers for a value, then passes repository and dispatcher, in that order, to
 * newInstance, where the constructor runs. A new use case is returned every time.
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
public final class LoadWeatherListUseCase_Factory implements Factory<LoadWeatherListUseCase> {
  // Kept as a provider so the repository is looked up on each get() call rather than fixed at
  // creation.
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadWeatherListUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadWeatherListUseCase get() {
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadWeatherListUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Wraps the providers only; no use case is built until get() is called.
    return new LoadWeatherListUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  public static LoadWeatherListUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadWeatherListUseCase(conditionRepository, dispatcher);
  }
}
