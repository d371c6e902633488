/*
 * Builds SceneExtensionInfoViewModel instances for Dagger from four use-case providers: loading
 * the edited scene, updating its extension condition, generating icon styles and loading icon
 * styles. create wraps the providers in a factory. Each get call draws a fresh value from every
 * provider and passes the values to newInstance, so this class caches nothing and any scoping
 * comes from the providers themselves.
 */
package com.calverex.smart.scene.construct.extension;

import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneExtensionInfoViewModel_Factory implements Factory<SceneExtensionInfoViewModel> {
  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<UpdateSceneExtConditionUseCase> updateSceneExtConditionUseCaseProvider;

  private final Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider;

  private final Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider;

  /**
   * Private, so instances come only from create.
   */
  private SceneExtensionInfoViewModel_Factory(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateSceneExtConditionUseCase> updateSceneExtConditionUseCaseProvider,
      Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider,
      Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider) {
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateSceneExtConditionUseCaseProvider = updateSceneExtConditionUseCaseProvider;
    this.generateIconStyleUseCaseProvider = generateIconStyleUseCaseProvider;
    this.loadIconStyleUseCaseProvider = loadIconStyleUseCaseProvider;
  }

  @Override
  public SceneExtensionInfoViewModel get() {
    // Values follow the view model constructor's order: scene load, condition update, icon
    // generate, icon load. Here generate precedes load, while IconStyleViewModel takes load first.
    return newInstance(loadEditSceneUseCaseProvider.get(), updateSceneExtConditionUseCaseProvider.get(), generateIconStyleUseCaseProvider.get(), loadIconStyleUseCaseProvider.get());
  }

  public static SceneExtensionInfoViewModel_Factory create(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateSceneExtConditionUseCase> updateSceneExtConditionUseCaseProvider,
      Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider,
      Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider) {
    return new SceneExtensionInfoViewModel_Factory(loadEditSceneUseCaseProvider, updateSceneExtConditionUseCaseProvider, generateIconStyleUseCaseProvider, loadIconStyleUseCaseProvider);
  }

  /**
   * Constructs the view model directly from ready use-case instances, without providers.
   */
  public static SceneExtensionInfoViewModel newInstance(LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase,
      GenerateIconStyleUseCase generateIconStyleUseCase, LoadIconStyleUseCase loadIconStyleUseCase) {
    return new SceneExtensionInfoViewModel(loadEditSceneUseCase, updateSceneExtConditionUseCase, generateIconStyleUseCase, loadIconStyleUseCase);
  }
}
