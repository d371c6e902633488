/*
 * Creates DefaultRecommendRepository objects that take a single ISceneService; create stores the
 * provider and get resolves it on demand.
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
public final class DefaultRecommendRepository_Factory implements Factory<DefaultRecommendRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private DefaultRecommendRepository_Factory(Provider<ISceneService> sceneServiceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DefaultRecommendRepository get() {
    // Each call builds a separate repository, so holders of different instances share only what
    // the service provider returns.
    return newInstance(sceneServiceProvider.get());
  }

  public static DefaultRecommendRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider) {
    return new DefaultRecommendRepository_Factory(sceneServiceProvider);
  }

  /**
   * Static constructor wrapper for callers that already hold a service.
   */
  public static DefaultRecommendRepository newInstance(ISceneService sceneService) {
    return new DefaultRecommendRepository(sceneService);
  }
}
