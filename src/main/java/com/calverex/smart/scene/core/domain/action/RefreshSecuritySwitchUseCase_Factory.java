/*
 * Gives Dagger RefreshSecuritySwitchUseCase objects, built from an action repository provider and
 * a coroutine dispatcher provider stored in final fields. The order of use is create first, then
 * any number of get calls. Each call resolves both providers and constructs the object via
 * newInstance.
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
public final class RefreshSecuritySwitchUseCase_Factory implements Factory<RefreshSecuritySwitchUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RefreshSecuritySwitchUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * No value is cached between calls. Each call returns a separate object built from whatever the
   * providers return at that moment.
   */
  @Override
  public RefreshSecuritySwitchUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RefreshSecuritySwitchUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RefreshSecuritySwitchUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Passes the two arguments straight to the constructor, the same path get takes after resolving
   * its providers.
   */
  public static RefreshSecuritySwitchUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new RefreshSecuritySwitchUseCase(actionRepository, dispatcher);
  }
}
