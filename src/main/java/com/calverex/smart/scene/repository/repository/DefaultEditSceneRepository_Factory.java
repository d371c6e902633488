/*
 * Builds DefaultEditSceneRepository objects on top of an EditScenePedestalRepository typed with
 * SceneCondition, SceneAction and NormalScene. create captures the provider, and get resolves it
 * and wraps the result in a new repository. The repository takes no other constructor input here.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultEditSceneRepository_Factory implements Factory<DefaultEditSceneRepository> {
  /**
   * The three type arguments must match the constructor parameter of DefaultEditSceneRepository,
   * or newInstance would not accept the provided value.
   */
  private final Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepositoryProvider;

  private DefaultEditSceneRepository_Factory(
      Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepositoryProvider) {
    this.editScenePedestalRepositoryProvider = editScenePedestalRepositoryProvider;
  }

  @Override
  public DefaultEditSceneRepository get() {
    // Resolves the pedestal repository on each call, so whether repositories share it depends on
    // how that provider scopes its value.
    return newInstance(editScenePedestalRepositoryProvider.get());
  }

  public static DefaultEditSceneRepository_Factory create(
      Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepositoryProvider) {
    return new DefaultEditSceneRepository_Factory(editScenePedestalRepositoryProvider);
  }

  /**
   * Direct construction path for a caller that already holds the pedestal repository.
   */
  public static DefaultEditSceneRepository newInstance(
      EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> editScenePedestalRepository) {
    return new DefaultEditSceneRepository(editScenePedestalRepository);
  }
}
