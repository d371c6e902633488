/*
 * Produces LoadSecuritySwitchUseCase objects for Dagger from an action repository provider and a
 * coroutine dispatcher provider. create keeps these providers in final fields. Each get reads both
 * and hands the values to newInstance, so every result is a newly constructed object.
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
public final class LoadSecuritySwitchUseCase_Factory implements Factory<LoadSecuritySwitchUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSecuritySwitchUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Because the providers are queried on every call, a provider that returns different values over
   * time yields objects built with different dependencies.
   */
  @Override
  public LoadSecuritySwitchUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSecuritySwitchUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSecuritySwitchUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Calls the constructor directly, so the provider path and direct callers build the object in
   * the same way.
   */
  public static LoadSecuritySwitchUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSecuritySwitchUseCase(actionRepository, dispatcher);
  }
}
