/*
 * Produces LoadGuideBannerSceneUseCase instances from an ExtRepository provider and a coroutine
 * dispatcher provider. create binds the providers into final fields, and get then resolves both
 * and constructs a new use case via newInstance, so the factory holds no state apart from those
 * two references.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.ExtRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadGuideBannerSceneUseCase_Factory implements Factory<LoadGuideBannerSceneUseCase> {
  /**
   * Both this provider and the dispatcher provider are used on every get.
   */
  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadGuideBannerSceneUseCase_Factory(Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadGuideBannerSceneUseCase get() {
    // The repository is obtained before the dispatcher, matching the parameter order of
    // newInstance and the constructor.
    return newInstance(extRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadGuideBannerSceneUseCase_Factory create(
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadGuideBannerSceneUseCase_Factory(extRepositoryProvider, dispatcherProvider);
  }

  public static LoadGuideBannerSceneUseCase newInstance(ExtRepository extRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadGuideBannerSceneUseCase(extRepository, dispatcher);
  }
}
