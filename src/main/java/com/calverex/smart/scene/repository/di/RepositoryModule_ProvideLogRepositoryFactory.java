/*
 * Builds a LogRepository from both an ISceneService and the SceneDataBase through the
 * RepositoryModule. get() resolves the service first and the database second, then passes both to
 * the static provideLogRepository, which rejects null. Nothing is cached here, so whether
 * consumers share one LogRepository depends on the module and on how the component wraps this
 * factory.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.LogRepository;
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
public final class RepositoryModule_ProvideLogRepositoryFactory implements Factory<LogRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  private RepositoryModule_ProvideLogRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public LogRepository get() {
    // If the service provider throws, the database provider is never asked and no repository is
    // built.
    return provideLogRepository(module, sceneServiceProvider.get(), sceneDbProvider.get());
  }

  public static RepositoryModule_ProvideLogRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    return new RepositoryModule_ProvideLogRepositoryFactory(module, sceneServiceProvider, sceneDbProvider);
  }

  public static LogRepository provideLogRepository(RepositoryModule instance,
      ISceneService sceneService, SceneDataBase sceneDataBase) {
    LogRepository repository = instance.provideLogRepository(sceneService, sceneDataBase);
    // A null repository from the module stops here with NullPointerException.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
