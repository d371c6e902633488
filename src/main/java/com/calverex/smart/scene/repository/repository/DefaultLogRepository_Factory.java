/*
 * Creates DefaultLogRepository objects from an ISceneService and a SceneDataBase; get resolves
 * both providers and passes them to the constructor through newInstance.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultLogRepository_Factory implements Factory<DefaultLogRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  /**
   * Though it is named logDb, this provider has the same SceneDataBase type that the other scene
   * repository factories here take.
   */
  private final Provider<SceneDataBase> logDbProvider;

  private DefaultLogRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> logDbProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.logDbProvider = logDbProvider;
  }

  @Override
  public DefaultLogRepository get() {
    // Service first, then database, by left-to-right evaluation; every call returns a new
    // repository.
    return newInstance(sceneServiceProvider.get(), logDbProvider.get());
  }

  public static DefaultLogRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> logDbProvider) {
    return new DefaultLogRepository_Factory(sceneServiceProvider, logDbProvider);
  }

  /**
   * Static path for callers that already hold both dependencies, in constructor order.
   */
  public static DefaultLogRepository newInstance(ISceneService sceneService,
      SceneDataBase logDb) {
    return new DefaultLogRepository(sceneService, logDb);
  }
}
