/*
 * Produces LoadLinkLightSceneUseCase objects for Dagger from two stored providers: one for an
 * action repository and one for a coroutine dispatcher. Calling get reads both providers in that
 * order and builds the object through newInstance. The factory holds no other state, so one
 * factory can serve any number of get calls.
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
public final class LoadLinkLightSceneUseCase_Factory implements Factory<LoadLinkLightSceneUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadLinkLightSceneUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * If the dispatcher provider throws, the repository has already been fetched, but it is not
   * used, and no object is returned.
   */
  @Override
  public LoadLinkLightSceneUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadLinkLightSceneUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadLinkLightSceneUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Calls the constructor directly with the two values passed in, without going through any
   * provider.
   */
  public static LoadLinkLightSceneUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadLinkLightSceneUseCase(actionRepository, dispatcher);
  }
}
