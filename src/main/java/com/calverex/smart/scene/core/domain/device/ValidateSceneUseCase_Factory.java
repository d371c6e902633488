/*
 * Provides ValidateSceneUseCase instances from a DeviceRepository, an ExtRepository and a
 * CoroutineDispatcher, taken from providers held since create. Every get fetches the three values
 * anew and forwards them to newInstance, so each call returns a separate use case. Whether the
 * dependencies themselves are shared depends on how their providers are bound.
 */
package com.calverex.smart.scene.core.domain.device;

import com.calverex.smart.scene.repository.api.DeviceRepository;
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
public final class ValidateSceneUseCase_Factory implements Factory<ValidateSceneUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<ExtRepository> extRepositoryProvider;

  /**
   * The dispatcher is the last constructor argument, both in get and in newInstance.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ValidateSceneUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ValidateSceneUseCase get() {
    // The providers are queried in field order on every call, with no caching in this class.
    return newInstance(deviceRepositoryProvider.get(), extRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ValidateSceneUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValidateSceneUseCase_Factory(deviceRepositoryProvider, extRepositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path that skips the providers, for callers that already hold the three
   * dependencies.
   */
  public static ValidateSceneUseCase newInstance(DeviceRepository deviceRepository,
      ExtRepository extRepository, CoroutineDispatcher dispatcher) {
    return new ValidateSceneUseCase(deviceRepository, extRepository, dispatcher);
  }
}
