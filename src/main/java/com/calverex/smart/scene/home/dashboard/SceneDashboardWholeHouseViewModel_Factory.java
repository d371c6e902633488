/*
 * Builds SceneDashboardWholeHouseViewModel objects for Dagger from two providers, one for
 * RefreshNormalListUseCase and one for SceneOperateViewModelDelegate. create() wraps the
 * providers, and get() resolves both on every call and passes them to newInstance, which runs the
 * constructor. Each get() therefore returns a new view model.
 */
package com.calverex.smart.scene.home.dashboard;

import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneDashboardWholeHouseViewModel_Factory implements Factory<SceneDashboardWholeHouseViewModel> {
  private final Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider;

  private final Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider;

  /**
   * Keeps the providers unresolved, so nothing is built until get() runs.
   */
  private SceneDashboardWholeHouseViewModel_Factory(
      Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider) {
    this.refreshNormalListUseCaseProvider = refreshNormalListUseCaseProvider;
    this.sceneOperateViewModelDelegateProvider = sceneOperateViewModelDelegateProvider;
  }

  @Override
  public SceneDashboardWholeHouseViewModel get() {
    // The refresh use case is resolved before the delegate; if that provider throws, the delegate
    // provider is never asked.
    return newInstance(refreshNormalListUseCaseProvider.get(), sceneOperateViewModelDelegateProvider.get());
  }

  public static SceneDashboardWholeHouseViewModel_Factory create(
      Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider) {
    return new SceneDashboardWholeHouseViewModel_Factory(refreshNormalListUseCaseProvider, sceneOperateViewModelDelegateProvider);
  }

  /**
   * Direct construction path from values that are already resolved; the argument order must match
   * the view-model constructor.
   */
  public static SceneDashboardWholeHouseViewModel newInstance(
      RefreshNormalListUseCase refreshNormalListUseCase,
      SceneOperateViewModelDelegate sceneOperateViewModelDelegate) {
    return new SceneDashboardWholeHouseViewModel(refreshNormalListUseCase, sceneOperateViewModelDelegate);
  }
}
