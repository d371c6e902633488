/*
 * Provides the FamilySettingRepository, which the RepositoryModule builds from the SceneDataBase
 * alone. Unlike most repositories in this package, it takes no ISceneService. The database comes
 * from a provider resolved inside get(), so whatever work that provider does happens on get(), not
 * on create(). The result is checked for null before it is returned.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.repository.api.FamilySettingRepository;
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
public final class RepositoryModule_ProvideFamilyRepositoryFactory implements Factory<FamilySettingRepository> {
  private final RepositoryModule module;

  private final Provider<SceneDataBase> sceneDbProvider;

  private RepositoryModule_ProvideFamilyRepositoryFactory(RepositoryModule module,
      Provider<SceneDataBase> sceneDbProvider) {
    this.module = module;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public FamilySettingRepository get() {
    return provideFamilyRepository(module, sceneDbProvider.get());
  }

  public static RepositoryModule_ProvideFamilyRepositoryFactory create(RepositoryModule module,
      Provider<SceneDataBase> sceneDbProvider) {
    return new RepositoryModule_ProvideFamilyRepositoryFactory(module, sceneDbProvider);
  }

  public static FamilySettingRepository provideFamilyRepository(RepositoryModule instance,
      SceneDataBase sceneDataBase) {
    FamilySettingRepository repository = instance.provideFamilyRepository(sceneDataBase);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
