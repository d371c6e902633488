/*
 * Supplies LoadOfflineDeviceUserCase instances to Dagger from three dependencies, a
 * SceneRepository, an ExtRepository and a CoroutineDispatcher, each behind its own provider.
 * create stores the three providers, get resolves them at call time, and newInstance passes them
 * to the constructor in that same order.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoadOfflineDeviceUserCase_Factory implements Factory<LoadOfflineDeviceUserCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  /**
   * Passed as the second constructor argument, between the scene repository and the dispatcher.
   */
  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadOfflineDeviceUserCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadOfflineDeviceUserCase get() {
    // Resolves all three providers left to right on every call and returns a new object; no
    // instance is kept between calls.
    return newInstance(sceneRepositoryProvider.get(), extRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadOfflineDeviceUserCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadOfflineDeviceUserCase_Factory(sceneRepositoryProvider, extRepositoryProvider, dispatcherProvider);
  }

  public static LoadOfflineDeviceUserCase newInstance(SceneRepository sceneRepository,
      ExtRepository extRepository, CoroutineDispatcher dispatcher) {
    return new LoadOfflineDeviceUserCase(sceneRepository, extRepository, dispatcher);
  }
}
