/*
 * Exposes the RepositoryModule's DeviceDataSource through the Factory interface; it has no
 * dependencies of its own, so get() simply calls the module and fails fast on null.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideDeviceDataSourceFactory implements Factory<DeviceDataSource> {
  private final RepositoryModule module;

  private RepositoryModule_ProvideDeviceDataSourceFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public DeviceDataSource get() {
    return provideDeviceDataSource(module);
  }

  public static RepositoryModule_ProvideDeviceDataSourceFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideDeviceDataSourceFactory(module);
  }

  /**
   * Static so a caller holding the module can obtain the source without a factory instance; the
   * null check throws rather than returning null.
   */
  public static DeviceDataSource provideDeviceDataSource(RepositoryModule instance) {
    DeviceDataSource source = instance.provideDeviceDataSource();
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
