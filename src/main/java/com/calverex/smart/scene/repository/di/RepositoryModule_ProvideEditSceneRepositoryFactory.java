/*
 * Builds an EditSceneRepository that the RepositoryModule creates from an
 * EditScenePedestalRepository over SceneCondition, SceneAction and NormalScene. get() obtains the
 * pedestal repository from its provider at call time and hands it to the static
 * provideEditSceneRepository. That method null-checks the module's result. The edit repository
 * therefore depends on the pedestal binding, which must be available in the same graph.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideEditSceneRepositoryFactory implements Factory<EditSceneRepository> {
  private final RepositoryModule module;

  /**
   * Keyed by the full generic type; the provider is not called until get(), so building this
   * factory does not build the pedestal repository.
   */
  private final Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> sceneEditScenePedestalRepositoryProvider;

  private RepositoryModule_ProvideEditSceneRepositoryFactory(RepositoryModule module,
      Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> sceneEditScenePedestalRepositoryProvider) {
    this.module = module;
    this.sceneEditScenePedestalRepositoryProvider = sceneEditScenePedestalRepositoryProvider;
  }

  @Override
  public EditSceneRepository get() {
    // Each call asks the provider afresh, so whether successive edit repositories share one
    // pedestal repository depends on that provider.
    return provideEditSceneRepository(module, sceneEditScenePedestalRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideEditSceneRepositoryFactory create(
      RepositoryModule module,
      Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> sceneEditScenePedestalRepositoryProvider) {
    return new RepositoryModule_ProvideEditSceneRepositoryFactory(module, sceneEditScenePedestalRepositoryProvider);
  }

  public static EditSceneRepository provideEditSceneRepository(RepositoryModule instance,
      EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> sceneEditScenePedestalRepository) {
    EditSceneRepository repository = instance.provideEditSceneRepository(sceneEditScenePedestalRepository);
    // Rejects a null repository from the module with NullPointerException.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
