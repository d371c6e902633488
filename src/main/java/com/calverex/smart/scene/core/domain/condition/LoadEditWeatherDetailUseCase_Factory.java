/*
 * Makes LoadEditWeatherDetailUseCase objects from a condition repository and a coroutine
 * dispatcher. The factory is obtained from create, which keeps the providers unread. When get() is
 * called, both providers are queried and their results flow into newInstance, where the
 * constructor runs. Each get() therefore hands back a newly built use case.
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
public final class LoadEditWeatherDetailUseCase_Factory implements Factory<LoadEditWeatherDetailUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  // Read once per get() call, so whichever dispatcher this provider returns at that moment is the
  // one handed to the use case.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadEditWeatherDetailUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadEditWeatherDetailUseCase get() {
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadEditWeatherDetailUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Only stores the providers, so calling create resolves no dependency and builds no use case.
    return new LoadEditWeatherDetailUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  public static LoadEditWeatherDetailUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadEditWeatherDetailUseCase(conditionRepository, dispatcher);
  }
}
