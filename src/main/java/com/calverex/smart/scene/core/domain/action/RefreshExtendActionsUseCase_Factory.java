/*
 * Produces RefreshExtendActionsUseCase objects for Dagger from two providers, an action repository
 * and a coroutine dispatcher, both kept from create onward. get resolves the providers and builds
 * through newInstance, the same constructor call that direct callers use.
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
public final class RefreshExtendActionsUseCase_Factory implements Factory<RefreshExtendActionsUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RefreshExtendActionsUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Yields a new object on each call. The repository is fetched before the dispatcher, and an
   * exception from either provider stops construction.
   */
  @Override
  public RefreshExtendActionsUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * The constructor is private, so factories come only from here. The providers are stored as
   * given, and a null one fails only once get runs.
   */
  public static RefreshExtendActionsUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RefreshExtendActionsUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Skips the providers entirely, for code that already holds both dependencies.
   */
  public static RefreshExtendActionsUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new RefreshExtendActionsUseCase(actionRepository, dispatcher);
  }
}
