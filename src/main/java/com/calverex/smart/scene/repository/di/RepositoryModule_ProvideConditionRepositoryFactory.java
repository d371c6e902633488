/*
 * Builds a ConditionRepository from an ISceneService and a SceneDataBase by delegating to the
 * RepositoryModule. get() resolves both providers at call time and passes them to the static
 * provideConditionRepository, which rejects a null result. Nothing here caches, so every get()
 * call runs the module method again.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.ConditionRepository;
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
public final class RepositoryModule_ProvideConditionRepositoryFactory implements Factory<ConditionRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  private RepositoryModule_ProvideConditionRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public ConditionRepository get() {
    // Java evaluates arguments left to right, so the service provider is asked before the database
    // provider; if the first throws, the second is never resolved.
    return provideConditionRepository(module, sceneServiceProvider.get(), sceneDbProvider.get());
  }

  public static RepositoryModule_ProvideConditionRepositoryFactory create(
      RepositoryModule module, Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider) {
    return new RepositoryModule_ProvideConditionRepositoryFactory(module, sceneServiceProvider, sceneDbProvider);
  }

  public static ConditionRepository provideConditionRepository(RepositoryModule instance,
      ISceneService sceneService, SceneDataBase sceneDataBase) {
    ConditionRepository repository = instance.provideConditionRepository(sceneService, sceneDataBase);
    // A null from the module raises NullPointerException here instead of reaching the consumer.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
