/*
 * Lets Dagger create LoadSmsPushUseCase objects, wiring in an action repository and a coroutine
 * dispatcher taken from two stored providers. The providers are set once through create. get
 * resolves them left to right and builds the object through newInstance.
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
public final class LoadSmsPushUseCase_Factory implements Factory<LoadSmsPushUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSmsPushUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * A new object comes back from every call. If a provider throws, the exception reaches the
   * caller and no object is made.
   */
  @Override
  public LoadSmsPushUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * The private constructor makes this the only way in. The two providers are stored unchanged and
   * without checks.
   */
  public static LoadSmsPushUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSmsPushUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  public static LoadSmsPushUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSmsPushUseCase(actionRepository, dispatcher);
  }
}
