/*
 * Supplies GenerateIconStyleUseCase instances that need both an ExtRepository and a coroutine
 * dispatcher. Each dependency has its own provider, and get resolves both on every call,
 * repository first and then dispatcher. It passes them to newInstance in that same order, which
 * matches the constructor's parameter order.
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
public final class GenerateIconStyleUseCase_Factory implements Factory<GenerateIconStyleUseCase> {
  /**
   * Resolved fresh on each get, so whatever the provider returns at that moment is what the new
   * use case receives.
   */
  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GenerateIconStyleUseCase_Factory(Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GenerateIconStyleUseCase get() {
    return newInstance(extRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GenerateIconStyleUseCase_Factory create(
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GenerateIconStyleUseCase_Factory(extRepositoryProvider, dispatcherProvider);
  }

  public static GenerateIconStyleUseCase newInstance(ExtRepository extRepository,
      CoroutineDispatcher dispatcher) {
    return new GenerateIconStyleUseCase(extRepository, dispatcher);
  }
}
