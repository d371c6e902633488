/*
 * Builds LoadCityListUseCase objects from a condition repository and a coroutine dispatcher.
 * create stores the two providers without reading them. Each get() call then asks both providers
 * for a value and hands the results to newInstance, which runs the use case constructor. Since
 * get() always constructs, every call returns a new use case object.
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
public final class LoadCityListUseCase_Factory implements Factory<LoadCityListUseCase> {
  // Stays unread until get() runs, so the repository is looked up once for each use case built.
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadCityListUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadCityListUseCase get() {
    // The repository is fetched first and the dispatcher second, the same order the constructor
    // takes them in.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadCityListUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadCityListUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  public static LoadCityListUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadCityListUseCase(conditionRepository, dispatcher);
  }
}
