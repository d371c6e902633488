/*
 * Supplies an EditScenePedestalRepository over SceneCondition, SceneAction and NormalScene, taken
 * straight from the RepositoryModule with no other inputs.
 * RepositoryModule_ProvideEditSceneRepositoryFactory asks for this same full generic type, so this
 * binding can feed that one. Each get() calls the module anew, and a null result raises
 * NullPointerException.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideEditScenePedestalRepositoryFactory implements Factory<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> {
  private final RepositoryModule module;

  private RepositoryModule_ProvideEditScenePedestalRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> get() {
    return provideEditScenePedestalRepository(module);
  }

  public static RepositoryModule_ProvideEditScenePedestalRepositoryFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideEditScenePedestalRepositoryFactory(module);
  }

  /**
   * The type arguments must match exactly what consumers request, because a different
   * parameterisation would be a separate binding key.
   */
  public static EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> provideEditScenePedestalRepository(
      RepositoryModule instance) {
    EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> repository = instance.provideEditScenePedestalRepository();
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
