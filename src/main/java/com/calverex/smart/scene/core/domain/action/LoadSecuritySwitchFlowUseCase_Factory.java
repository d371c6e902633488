/*
 * Supplies LoadSecuritySwitchFlowUseCase objects to Dagger, taking an action repository and a
 * coroutine dispatcher from two providers fixed at creation. The factory's only state is those two
 * final fields. The flow is create, then any number of get calls, each ending in newInstance and a
 * constructor call.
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
public final class LoadSecuritySwitchFlowUseCase_Factory implements Factory<LoadSecuritySwitchFlowUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSecuritySwitchFlowUseCase_Factory(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Returns a fresh object each time. The repository provider is resolved before the dispatcher
   * provider, matching the constructor's parameter order.
   */
  @Override
  public LoadSecuritySwitchFlowUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSecuritySwitchFlowUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSecuritySwitchFlowUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Lets callers build the object directly from values they already have, bypassing both
   * providers.
   */
  public static LoadSecuritySwitchFlowUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSecuritySwitchFlowUseCase(actionRepository, dispatcher);
  }
}
