/*
 * Builds SceneDashboardViewModel objects on request from Dagger. It keeps one Provider per
 * constructor dependency, eight in all. get() resolves each one and passes the values to
 * newInstance, which runs the view-model constructor. create() is the only way to obtain the
 * factory, because its constructor is private. Unlike SceneDashboardDPCViewModel_Factory, it takes
 * no CoroutineDispatcher and none of the unified recommendation use cases, and it receives both
 * LoadNormalManualListUseCase and LoadNormalManualListUseCaseFromRemote.
 */
package com.calverex.smart.scene.home.dashboard;

import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope and no caching: each get() call constructs a new SceneDashboardViewModel.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneDashboardViewModel_Factory implements Factory<SceneDashboardViewModel> {
  /**
   * Providers, not values, are stored, so each dependency is resolved on every get() call rather
   * than when the factory is created.
   */
  private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  /**
   * Held separately from the provider above, so the view model receives two use-case objects of
   * different types for the manual list.
   */
  private final Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider;

  private final Provider<LoadDashboardRecommendUseCase> loadDashboardRecommendUseCaseProvider;

  private final Provider<UnlikeRecommendUseCase> unlikeRecommendUseCaseProvider;

  private final Provider<LoadDashboardRecommendConfig> loadDashboardRecommendConfigProvider;

  private final Provider<RefreshRecommendListUseCase> refreshRecommendListUseCaseProvider;

  private final Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider;

  private final Provider<WriteDashboardRecommendConfig> writeDashboardRecommendConfigProvider;

  /**
   * Stores the eight providers without calling any of them. A null provider is accepted and would
   * only fail with a NullPointerException inside get().
   */
  private SceneDashboardViewModel_Factory(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadDashboardRecommendUseCase> loadDashboardRecommendUseCaseProvider,
      Provider<UnlikeRecommendUseCase> unlikeRecommendUseCaseProvider,
      Provider<LoadDashboardRecommendConfig> loadDashboardRecommendConfigProvider,
      Provider<RefreshRecommendListUseCase> refreshRecommendListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<WriteDashboardRecommendConfig> writeDashboardRecommendConfigProvider) {
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.loadNormalManualListUseCaseFromRemoteProvider = loadNormalManualListUseCaseFromRemoteProvider;
    this.loadDashboardRecommendUseCaseProvider = loadDashboardRecommendUseCaseProvider;
    this.unlikeRecommendUseCaseProvider = unlikeRecommendUseCaseProvider;
    this.loadDashboardRecommendConfigProvider = loadDashboardRecommendConfigProvider;
    this.refreshRecommendListUseCaseProvider = refreshRecommendListUseCaseProvider;
    this.sceneOperateViewModelDelegateProvider = sceneOperateViewModelDelegateProvider;
    this.writeDashboardRecommendConfigProvider = writeDashboardRecommendConfigProvider;
  }

  @Override
  public SceneDashboardViewModel get() {
    // Arguments evaluate left to right, so the providers are asked in field order. An exception
    // from one stops the rest, and no view model is built.
    return newInstance(loadNormalManualListUseCaseProvider.get(), loadNormalManualListUseCaseFromRemoteProvider.get(), loadDashboardRecommendUseCaseProvider.get(), unlikeRecommendUseCaseProvider.get(), loadDashboardRecommendConfigProvider.get(), refreshRecommendListUseCaseProvider.get(), sceneOperateViewModelDelegateProvider.get(), writeDashboardRecommendConfigProvider.get());
  }

  /**
   * Returns a new factory on every call. Keep this parameter order in step with the constructor,
   * get() and newInstance, because all four must match the view-model constructor.
   */
  public static SceneDashboardViewModel_Factory create(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadDashboardRecommendUseCase> loadDashboardRecommendUseCaseProvider,
      Provider<UnlikeRecommendUseCase> unlikeRecommendUseCaseProvider,
      Provider<LoadDashboardRecommendConfig> loadDashboardRecommendConfigProvider,
      Provider<RefreshRecommendListUseCase> refreshRecommendListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<WriteDashboardRecommendConfig> writeDashboardRecommendConfigProvider) {
    return new SceneDashboardViewModel_Factory(loadNormalManualListUseCaseProvider, loadNormalManualListUseCaseFromRemoteProvider, loadDashboardRecommendUseCaseProvider, unlikeRecommendUseCaseProvider, loadDashboardRecommendConfigProvider, refreshRecommendListUseCaseProvider, sceneOperateViewModelDelegateProvider, writeDashboardRecommendConfigProvider);
  }

  /**
   * Constructs the view model from values that are already resolved, skipping the providers. This
   * is the only place in this class where the view-model constructor is called.
   */
  public static SceneDashboardViewModel newInstance(
      LoadNormalManualListUseCase loadNormalManualListUseCase,
      LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote,
      LoadDashboardRecommendUseCase loadDashboardRecommendUseCase,
      UnlikeRecommendUseCase unlikeRecommendUseCase,
      LoadDashboardRecommendConfig loadDashboardRecommendConfig,
      RefreshRecommendListUseCase refreshRecommendListUseCase,
      SceneOperateViewModelDelegate sceneOperateViewModelDelegate,
      WriteDashboardRecommendConfig writeDashboardRecommendConfig) {
    // Values are forwarded unchanged and in the order received, and nulls pass through to the
    // constructor.
    return new SceneDashboardViewModel(loadNormalManualListUseCase, loadNormalManualListUseCaseFromRemote, loadDashboardRecommendUseCase, unlikeRecommendUseCase, loadDashboardRecommendConfig, refreshRecommendListUseCase, sceneOperateViewModelDelegate, writeDashboardRecommendConfig);
  }
}
