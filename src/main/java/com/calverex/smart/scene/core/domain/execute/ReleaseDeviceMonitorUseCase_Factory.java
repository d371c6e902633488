/*
 * Builds ReleaseDeviceMonitorUseCase objects from a dispatcher provider held in a final field. The
 * provider is set once at construction and never replaced, and each get call resolves it and
 * constructs a fresh use case through newInstance.
 */
package com.calverex.smart.scene.core.domain.execute;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReleaseDeviceMonitorUseCase_Factory implements Factory<ReleaseDeviceMonitorUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ReleaseDeviceMonitorUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ReleaseDeviceMonitorUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static ReleaseDeviceMonitorUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ReleaseDeviceMonitorUseCase_Factory(dispatcherProvider);
  }

  /**
   * Lets callers that already have a dispatcher build the use case without any provider.
   */
  public static ReleaseDeviceMonitorUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new ReleaseDeviceMonitorUseCase(dispatcher);
  }
}
