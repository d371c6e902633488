/*
 * Supplies the ISceneService binding by calling RepositoryModule.provideSceneService on the held
 * module each time get runs; it needs no other dependency.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideSceneServiceFactory implements Factory<ISceneService> {
  private final RepositoryModule module;

  private RepositoryModule_ProvideSceneServiceFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ISceneService get() {
    return provideSceneService(module);
  }

  public static RepositoryModule_ProvideSceneServiceFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideSceneServiceFactory(module);
  }

  /**
   * Static so the module method can be called with any module instance, without a factory object.
   */
  public static ISceneService provideSceneService(RepositoryModule instance) {
    ISceneService sceneService = instance.provideSceneService();
    // A null from the module method raises a NullPointerException here, so it never reaches the
    // classes that inject the service.
    Preconditions.checkNotNullFromProvides(sceneService);
    return sceneService;
  }
}
