/*
 * Produces a DeviceRepository that the RepositoryModule builds from an ISceneService and a
 * DeviceDataSource. The DeviceDataSource is the type
 * RepositoryModule_ProvideDeviceDataSourceFactory supplies, so a component can feed that factory
 * in as the second provider. Both providers are resolved on each get(), and the module's result is
 * null-checked before it is returned.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<DeviceDataSource> deviceDataSourceProvider;

  private RepositoryModule_ProvideDeviceRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.deviceDataSourceProvider = deviceDataSourceProvider;
  }

  @Override
  public DeviceRepository get() {
    // The service provider is resolved before the data source provider, following argument order;
    // a failure in the first skips the second.
    return provideDeviceRepository(module, sceneServiceProvider.get(), deviceDataSourceProvider.get());
  }

  public static RepositoryModule_ProvideDeviceRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    return new RepositoryModule_ProvideDeviceRepositoryFactory(module, sceneServiceProvider, deviceDataSourceProvider);
  }

  public static DeviceRepository provideDeviceRepository(RepositoryModule instance,
      ISceneService sceneService, DeviceDataSource deviceDataSource) {
    DeviceRepository repository = instance.provideDeviceRepository(sceneService, deviceDataSource);
    // NullPointerException here if the module returns null, so consumers never see a null
    // repository.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
