/*
 * Creates LoadConditionItemUseCase objects from a condition repository and a coroutine dispatcher.
 * create only captures the two providers, and nothing is resolved until get() is called. At that
 * point both providers are read and their values passed to newInstance, which invokes the
 * constructor. A new use case results from every get() call.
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
public final class LoadConditionItemUseCase_Factory implements Factory<LoadConditionItemUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // Private, so the only way to obtain this factory is through create.
  private LoadConditionItemUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadConditionItemUseCase get() {
    // Providers are read here rather than in create, which defers lookup of the dependencies until
    // a use case is needed.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadConditionItemUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadConditionItemUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  public static LoadConditionItemUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadConditionItemUseCase(conditionRepository, dispatcher);
  }
}
