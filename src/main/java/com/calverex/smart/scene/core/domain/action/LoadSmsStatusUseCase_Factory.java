/*
 * Builds LoadSmsStatusUseCase objects for Dagger from a stored action repository provider and a
 * stored coroutine dispatcher provider. After create, each get fetches one value from each
 * provider and passes both to newInstance. The factory keeps no other state, so repeated get calls
 * are independent of each other.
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
public final class LoadSmsStatusUseCase_Factory implements Factory<LoadSmsStatusUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSmsStatusUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Returns a distinct object per call. The repository is resolved first, then the dispatcher, as
   * the arguments are evaluated left to right.
   */
  @Override
  public LoadSmsStatusUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSmsStatusUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSmsStatusUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds the object directly from the values given, without touching any provider.
   */
  public static LoadSmsStatusUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSmsStatusUseCase(actionRepository, dispatcher);
  }
}
