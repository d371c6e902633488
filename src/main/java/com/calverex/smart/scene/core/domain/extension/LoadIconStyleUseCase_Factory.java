/*
 * Creates LoadIconStyleUseCase objects wired to an ExtRepository and a coroutine dispatcher.
 * create only captures the two providers and leaves the lookups for later, while get performs both
 * lookups and builds a new use case each time, so callers wanting one shared instance must cache
 * it themselves.
 */
package com.calverex.smart.scene.core.domain.extension;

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
public final class LoadIconStyleUseCase_Factory implements Factory<LoadIconStyleUseCase> {
  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadIconStyleUseCase_Factory(Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadIconStyleUseCase get() {
    return newInstance(extRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadIconStyleUseCase_Factory create(
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadIconStyleUseCase_Factory(extRepositoryProvider, dispatcherProvider);
  }

  /**
   * The repository comes first and the dispatcher second, as the constructor expects; because the
   * two types differ, swapping them will not compile.
   */
  public static LoadIconStyleUseCase newInstance(ExtRepository extRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadIconStyleUseCase(extRepository, dispatcher);
  }
}
