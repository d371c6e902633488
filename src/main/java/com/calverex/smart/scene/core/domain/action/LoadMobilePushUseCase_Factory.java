/*
 * Creates LoadMobilePushUseCase objects for Dagger by combining an action repository and a
 * coroutine dispatcher, each taken from its own provider. The providers are kept from create
 * onward. Every get resolves them and builds a new object through newInstance, so there is exactly
 * one construction path.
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
public final class LoadMobilePushUseCase_Factory implements Factory<LoadMobilePushUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadMobilePushUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves the providers on each call instead of caching their values, so any scoping is left to
   * the providers themselves.
   */
  @Override
  public LoadMobilePushUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * This static entry point is the only way to get a factory; the constructor stays private.
   */
  public static LoadMobilePushUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadMobilePushUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  public static LoadMobilePushUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadMobilePushUseCase(actionRepository, dispatcher);
  }
}
