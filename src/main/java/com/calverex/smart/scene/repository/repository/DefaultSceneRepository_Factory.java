/*
 * Creates DefaultSceneRepository objects from four inputs: an ISceneService, a SceneDataBase, a
 * Context and a ScenePedestalRepository typed to NormalScene. create stores the providers, and
 * they are resolved only inside get, which hands the four values to newInstance and so to the
 * constructor. It takes the same inputs as RepositoryModule_ProvideSceneRepositoryFactory but
 * calls the constructor itself rather than a module method.
 */
package com.calverex.smart.scene.repository.repository;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSceneRepository_Factory implements Factory<DefaultSceneRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  private final Provider<Context> contextProvider;

  /**
   * The pedestal dependency comes through its own provider, so the repository receives whatever
   * ScenePedestalRepository<NormalScene> binding the graph supplies.
   */
  private final Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider;

  private DefaultSceneRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider,
      Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
    this.scenePedestalRepositoryProvider = scenePedestalRepositoryProvider;
  }

  @Override
  public DefaultSceneRepository get() {
    // Providers are queried left to right: service, database, context, pedestal repository. A new
    // repository is returned on each call.
    return newInstance(sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get(), scenePedestalRepositoryProvider.get());
  }

  public static DefaultSceneRepository_Factory create(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider,
      Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider) {
    return new DefaultSceneRepository_Factory(sceneServiceProvider, sceneDbProvider, contextProvider, scenePedestalRepositoryProvider);
  }

  /**
   * Direct construction path taking the four resolved dependencies in constructor order.
   */
  public static DefaultSceneRepository newInstance(ISceneService sceneService,
      SceneDataBase sceneDb, Context context,
      ScenePedestalRepository<NormalScene> scenePedestalRepository) {
    return new DefaultSceneRepository(sceneService, sceneDb, context, scenePedestalRepository);
  }
}
