/*
 * Supplies LoadNormalAutomationSelectListUseCase instances to Dagger from a SceneRepository
 * provider and a CoroutineDispatcher provider. The factory is built with create, and every get
 * call resolves both providers and passes the results to newInstance.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier and scope metadata are empty: neither dependency carries a qualifier and the use
 * case has no scope, which matches get building a new object each time.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoadNormalAutomationSelectListUseCase_Factory implements Factory<LoadNormalAutomationSelectListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadNormalAutomationSelectListUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalAutomationSelectListUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalAutomationSelectListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // The only way to obtain this factory, since its constructor is private.
    return new LoadNormalAutomationSelectListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadNormalAutomationSelectListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadNormalAutomationSelectListUseCase(sceneRepository, dispatcher);
  }
}
