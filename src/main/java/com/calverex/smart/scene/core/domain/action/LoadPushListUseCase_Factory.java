/*
 * Builds LoadPushListUseCase objects for Dagger from two providers, one yielding an action
 * repository and one a coroutine dispatcher. create captures the providers in a new factory. Each
 * get resolves them and constructs a new object via newInstance.
 */
package com.calverex.smart.scene.core.domain.action;

import com.calverex.smart.scene.repository.api.ActionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadPushListUseCase_Factory implements Factory<LoadPushListUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadPushListUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Nothing from one call is kept for the next. Both providers are asked again, and an exception
   * from either propagates to the caller.
   */
  @Override
  public LoadPushListUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Stores the given providers as they are. A null provider only surfaces as a
   * NullPointerException on the first get.
   */
  public static LoadPushListUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadPushListUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  public static LoadPushListUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadPushListUseCase(actionRepository, dispatcher);
  }
}
