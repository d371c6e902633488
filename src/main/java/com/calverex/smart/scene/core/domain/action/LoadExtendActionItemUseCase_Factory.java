/*
 * Lets Dagger produce LoadExtendActionItemUseCase objects from an action repository provider and a
 * coroutine dispatcher provider. create keeps both providers. get resolves them and passes the
 * results to newInstance, so the provider path and the direct path go through the same constructor
 * call.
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
public final class LoadExtendActionItemUseCase_Factory implements Factory<LoadExtendActionItemUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadExtendActionItemUseCase_Factory(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Every call resolves both providers afresh and calls new, so two calls never return the same
   * object.
   */
  @Override
  public LoadExtendActionItemUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadExtendActionItemUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadExtendActionItemUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold a repository and a dispatcher,
   * such as tests.
   */
  public static LoadExtendActionItemUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadExtendActionItemUseCase(actionRepository, dispatcher);
  }
}
