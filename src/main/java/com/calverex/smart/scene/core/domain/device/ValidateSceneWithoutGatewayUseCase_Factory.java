/*
 * Creates ValidateSceneWithoutGatewayUseCase objects for Dagger from a DeviceRepository provider
 * and a CoroutineDispatcher provider. create wraps the two providers. get resolves them and
 * delegates to newInstance, which calls the use case constructor, so each request produces a new
 * use case.
 */
package com.calverex.smart.scene.core.domain.device;

import com.calverex.smart.scene.repository.api.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ValidateSceneWithoutGatewayUseCase_Factory implements Factory<ValidateSceneWithoutGatewayUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Resolved anew on every get call; the dispatcher reaches the use case unchanged as its second
   * argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ValidateSceneWithoutGatewayUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ValidateSceneWithoutGatewayUseCase get() {
    // The repository is resolved first and the dispatcher second; an exception from either stops
    // construction.
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ValidateSceneWithoutGatewayUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValidateSceneWithoutGatewayUseCase_Factory(deviceRepositoryProvider, dispatcherProvider);
  }

  /**
   * Usable without providers when both dependencies are already at hand.
   */
  public static ValidateSceneWithoutGatewayUseCase newInstance(DeviceRepository deviceRepository,
      CoroutineDispatcher dispatcher) {
    return new ValidateSceneWithoutGatewayUseCase(deviceRepository, dispatcher);
  }
}
