/*
 * Supplies LoadStatusConditionDeviceListUseCase objects to Dagger's object graph. create stores
 * two providers. Each get call pulls a DeviceRepository and a CoroutineDispatcher from them and
 * passes both to newInstance, which calls the use case constructor. Nothing is cached here, so
 * every get yields a new use case.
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
public final class LoadStatusConditionDeviceListUseCase_Factory implements Factory<LoadStatusConditionDeviceListUseCase> {
  /**
   * Read again on every get call rather than once, so whether the same repository is shared
   * depends only on how this provider is bound.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadStatusConditionDeviceListUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadStatusConditionDeviceListUseCase get() {
    // Java evaluates these arguments left to right, so the repository provider is asked before the
    // dispatcher provider.
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadStatusConditionDeviceListUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadStatusConditionDeviceListUseCase_Factory(deviceRepositoryProvider, dispatcherProvider);
  }

  /**
   * Lets callers build the use case straight from ready values without any provider.
   */
  public static LoadStatusConditionDeviceListUseCase newInstance(
      DeviceRepository deviceRepository, CoroutineDispatcher dispatcher) {
    return new LoadStatusConditionDeviceListUseCase(deviceRepository, dispatcher);
  }
}
