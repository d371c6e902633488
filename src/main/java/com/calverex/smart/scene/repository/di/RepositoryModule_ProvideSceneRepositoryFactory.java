/*
 * Supplies a SceneRepository to Dagger by calling RepositoryModule.provideSceneRepository with
 * four dependencies taken from their providers. create builds the factory once. Each get call then
 * pulls fresh values from the four providers and passes them through the static
 * provideSceneRepository, which rejects a null result. The factory caches no repository, so any
 * reuse depends on the providers and the module.
 */
package com.calverex.smart.scene.repository.di;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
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
public final class RepositoryModule_ProvideSceneRepositoryFactory implements Factory<SceneRepository> {
  /**
   * Module whose provideSceneRepository method does the construction; it is the receiver on every
   * call.
   */
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider;

  private RepositoryModule_ProvideSceneRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider,
      Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
    this.scenePedestalRepositoryProvider = scenePedestalRepositoryProvider;
  }

  @Override
  public SceneRepository get() {
    // Java evaluates arguments left to right, so on every call the providers are queried in the
    // order service, database, context, pedestal repository.
    return provideSceneRepository(module, sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get(), scenePedestalRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideSceneRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider,
      Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider) {
    return new RepositoryModule_ProvideSceneRepositoryFactory(module, sceneServiceProvider, sceneDbProvider, contextProvider, scenePedestalRepositoryProvider);
  }

  /**
   * Static so code that already holds resolved dependencies can call the module method without a
   * factory object.
   */
  public static SceneRepository provideSceneRepository(RepositoryModule instance,
      ISceneService sceneService, SceneDataBase sceneDb, Context context,
      ScenePedestalRepository<NormalScene> scenePedestalRepository) {
    SceneRepository sceneRepository = instance.provideSceneRepository(sceneService, sceneDb, context, scenePedestalRepository);
    // Throws a NullPointerException if the module method returned null, so callers of get never
    // receive null.
    Preconditions.checkNotNullFromProvides(sceneRepository);
    return sceneRepository;
  }
}
