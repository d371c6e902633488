/*
 * Creates DefaultActionRepository objects wired to an ISceneService. create stores the service
 * provider, and every get call asks it for a service and builds a new repository around it.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultActionRepository_Factory implements Factory<DefaultActionRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private DefaultActionRepository_Factory(Provider<ISceneService> sceneServiceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DefaultActionRepository get() {
    // Nothing here caches the repository, so two calls give two distinct repository objects.
    return newInstance(sceneServiceProvider.get());
  }

  public static DefaultActionRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider) {
    return new DefaultActionRepository_Factory(sceneServiceProvider);
  }

  public static DefaultActionRepository newInstance(ISceneService sceneService) {
    return new DefaultActionRepository(sceneService);
  }
}
