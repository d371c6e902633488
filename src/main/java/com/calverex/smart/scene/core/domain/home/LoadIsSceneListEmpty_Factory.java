/*
 * Supplies LoadIsSceneListEmpty instances to Dagger, resolving its single SceneRepository
 * dependency from a provider each time get is called.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoadIsSceneListEmpty_Factory implements Factory<LoadIsSceneListEmpty> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private LoadIsSceneListEmpty_Factory(Provider<SceneRepository> sceneRepositoryProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
  }

  @Override
  public LoadIsSceneListEmpty get() {
    // No instance is retained, so two get calls yield two separate LoadIsSceneListEmpty objects.
    return newInstance(sceneRepositoryProvider.get());
  }

  public static LoadIsSceneListEmpty_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider) {
    return new LoadIsSceneListEmpty_Factory(sceneRepositoryProvider);
  }

  /**
   * Constructs directly without any provider, for callers that already hold a SceneRepository.
   */
  public static LoadIsSceneListEmpty newInstance(SceneRepository sceneRepository) {
    return new LoadIsSceneListEmpty(sceneRepository);
  }
}
