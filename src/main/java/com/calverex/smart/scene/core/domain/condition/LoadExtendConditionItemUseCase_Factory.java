/*
 * Builds LoadExtendConditionItemUseCase objects from a condition repository and a coroutine
 * dispatcher. create wraps the pair of providers without resolving them. On each get() the factory
 * reads both providers and sends the values to newInstance, which runs the use case constructor.
 * The factory caches nothing, so each get() yields a distinct object.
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
public final class LoadExtendConditionItemUseCase_Factory implements Factory<LoadExtendConditionItemUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadExtendConditionItemUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadExtendConditionItemUseCase get() {
    // Dependencies are resolved at this point, not at factory creation, so each use case receives
    // whatever the providers return now.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadExtendConditionItemUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadExtendConditionItemUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  // Lets a caller build the use case directly from a repository and dispatcher it already has.
  public static LoadExtendConditionItemUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadExtendConditionItemUseCase(conditionRepository, dispatcher);
  }
}
