/*
 * Produces LoadLockDeviceMemberListUseCase objects from a condition repository and a coroutine
 * dispatcher. The two providers given to create are held unread. A call to get() resolves both of
 * them and passes them to newInstance, which invokes the constructor. Since that path always
 * constructs, every get() returns a separate use case.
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
public final class LoadLockDeviceMemberListUseCase_Factory implements Factory<LoadLockDeviceMemberListUseCase> {
  // Held unresolved so the repository lookup happens per get() rather than once when the factory
  // is made.
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadLockDeviceMemberListUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadLockDeviceMemberListUseCase get() {
    // The order of the arguments follows the constructor: repository first, then dispatcher.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadLockDeviceMemberListUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadLockDeviceMemberListUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  // Carries the single constructor call that get() relies on, and can also be called directly with
  // ready-made dependencies.
  public static LoadLockDeviceMemberListUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadLockDeviceMemberListUseCase(conditionRepository, dispatcher);
  }
}
