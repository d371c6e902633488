/*
 * Builds the ScenePedestalRepository for NormalScene, the only repository here that needs three
 * inputs: an ISceneService, the SceneDataBase and an Android Context. get() resolves them in that
 * order and passes them to the static provideScenePedestalRepository. That method delegates to the
 * RepositoryModule and rejects a null result. RepositoryModule_ProvideSceneDbFactory also consumes
 * a Context and produces a SceneDataBase, so a component can share one Context between the
 * database and this repository.
 */
package com.calverex.smart.scene.repository.di;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideScenePedestalRepositoryFactory implements Factory<ScenePedestalRepository<NormalScene>> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  /**
   * The repository receives the Context directly, in addition to the database built elsewhere.
   */
  private final Provider<Context> contextProvider;

  private RepositoryModule_ProvideScenePedestalRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScenePedestalRepository<NormalScene> get() {
    // Argument order fixes resolution order: service, then database, then context; an exception
    // from an earlier provider stops the later ones.
    return provideScenePedestalRepository(module, sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get());
  }

  public static RepositoryModule_ProvideScenePedestalRepositoryFactory create(
      RepositoryModule module, Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideScenePedestalRepositoryFactory(module, sceneServiceProvider, sceneDbProvider, contextProvider);
  }

  public static ScenePedestalRepository<NormalScene> provideScenePedestalRepository(
      RepositoryModule instance, ISceneService sceneService, SceneDataBase sceneDataBase,
      Context context) {
    ScenePedestalRepository<NormalScene> repository = instance.provideScenePedestalRepository(sceneService, sceneDataBase, context);
    // NullPointerException if the module returns null, so consumers never get a null pedestal
    // repository.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
