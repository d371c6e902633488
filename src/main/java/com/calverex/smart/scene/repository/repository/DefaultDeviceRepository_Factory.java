/*
 * Creates DefaultDeviceRepository objects that combine an ISceneService with a DeviceDataSource.
 * Both arrive as providers at create time and are resolved only when get is called, so building
 * the factory does not yet touch either dependency.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultDeviceRepository_Factory implements Factory<DefaultDeviceRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<DeviceDataSource> deviceDataSourceProvider;

  private DefaultDeviceRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.deviceDataSourceProvider = deviceDataSourceProvider;
  }

  @Override
  public DefaultDeviceRepository get() {
    // Each call resolves the service first, then the data source, and returns a new repository.
    return newInstance(sceneServiceProvider.get(), deviceDataSourceProvider.get());
  }

  public static DefaultDeviceRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    return new DefaultDeviceRepository_Factory(sceneServiceProvider, deviceDataSourceProvider);
  }

  /**
   * Takes resolved instances in the same order as the repository constructor: service, then data
   * source.
   */
  public static DefaultDeviceRepository newInstance(ISceneService sceneService,
      DeviceDataSource deviceDataSource) {
    return new DefaultDeviceRepository(sceneService, deviceDataSource);
  }
}
