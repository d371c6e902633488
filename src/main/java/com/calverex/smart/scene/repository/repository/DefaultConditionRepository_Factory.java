/*
 * Creates DefaultConditionRepository objects from two dependencies, an ISceneService and a
 * SceneDataBase, each held behind a provider. get pulls one value from each provider and passes
 * them to newInstance, which calls the constructor.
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
public final class DefaultConditionRepository_Factory implements Factory<DefaultConditionRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  private DefaultConditionRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public DefaultConditionRepository get() {
    // Following Java's left-to-right argument evaluation, the service provider is queried before
    // the database provider; each call yields a distinct repository.
    return newInstance(sceneServiceProvider.get(), sceneDbProvider.get());
  }

  public static DefaultConditionRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    return new DefaultConditionRepository_Factory(sceneServiceProvider, sceneDbProvider);
  }

  /**
   * Static entry that skips the providers and takes already-resolved dependencies in constructor
   * order.
   */
  public static DefaultConditionRepository newInstance(ISceneService sceneService,
      SceneDataBase sceneDb) {
    return new DefaultConditionRepository(sceneService, sceneDb);
  }
}
