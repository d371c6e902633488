/*
 * Creates DefaultScenePedestalRepository objects that need an ISceneService, a SceneDataBase and
 * an Android Context. create captures three providers without resolving them. Each get call then
 * resolves all three and passes them to the constructor through newInstance, producing a fresh
 * repository.
 */
package com.calverex.smart.scene.repository.repository;

import android.content.Context;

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
public final class DefaultScenePedestalRepository_Factory implements Factory<DefaultScenePedestalRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  /**
   * Context is held behind a provider like the other inputs, so the Context object is obtained
   * only when a repository is built.
   */
  private final Provider<Context> contextProvider;

  private DefaultScenePedestalRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultScenePedestalRepository get() {
    // Resolution order is service, database, context, matching the constructor's parameter order.
    return newInstance(sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get());
  }

  public static DefaultScenePedestalRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider) {
    return new DefaultScenePedestalRepository_Factory(sceneServiceProvider, sceneDbProvider, contextProvider);
  }

  /**
   * Static path for callers that already have the three dependencies.
   */
  public static DefaultScenePedestalRepository newInstance(ISceneService sceneService,
      SceneDataBase sceneDb, Context context) {
    return new DefaultScenePedestalRepository(sceneService, sceneDb, context);
  }
}
