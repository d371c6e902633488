/*
 * Gives Dagger LoadMobileStatusUseCase objects, built from an action repository provider and a
 * coroutine dispatcher provider. The two providers are set once through create and never replaced.
 * get reads each of them and forwards the values to newInstance, which is also available to code
 * that holds the arguments itself.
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
public final class LoadMobileStatusUseCase_Factory implements Factory<LoadMobileStatusUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadMobileStatusUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Yields a separate object per call. Arguments are evaluated left to right, so the repository is
   * fetched first, then the dispatcher.
   */
  @Override
  public LoadMobileStatusUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadMobileStatusUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadMobileStatusUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Passes the arguments straight to the constructor, with no provider lookup and no checks here.
   */
  public static LoadMobileStatusUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadMobileStatusUseCase(actionRepository, dispatcher);
  }
}
