/*
 * Supplies LoadConditionAllUseCase instances for injection by pairing a condition repository with
 * a coroutine dispatcher. The providers passed to create are kept as they are and only read when
 * get() is called. get() then forwards both resolved values to newInstance, which calls the
 * constructor, so no instance is ever cached or reused.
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
public final class LoadConditionAllUseCase_Factory implements Factory<LoadConditionAllUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadConditionAllUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadConditionAllUseCase get() {
    // Each call reads both providers again, so a provider that hands out fresh objects gives each
    // use case its own.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadConditionAllUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadConditionAllUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  // Lets callers that already hold both dependencies build the use case without providers; get()
  // goes through here as well.
  public static LoadConditionAllUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadConditionAllUseCase(conditionRepository, dispatcher);
  }
}
