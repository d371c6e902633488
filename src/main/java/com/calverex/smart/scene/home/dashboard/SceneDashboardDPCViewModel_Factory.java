/*
 * Builds SceneDashboardDPCViewModel objects on request from Dagger. The factory keeps one Provider
 * for each of the eleven constructor dependencies. get() asks every provider for a value and hands
 * the values to newInstance, which calls the view-model constructor. A factory can only be
 * obtained through create(), because the constructor is private, and it holds no state beyond the
 * providers. The dependency order is the same in the constructor, create, get and newInstance, so
 * all four must change together if the view model's constructor gains, loses or reorders a
 * parameter.
 */
package com.calverex.smart.scene.home.dashboard;

import com.calverex.smart.scene.core.domain.home.LoadDashboardNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The scope annotation carries no scope, and nothing here caches the result. Every get() call runs
 * the view-model constructor again, so two calls yield two distinct objects.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneDashboardDPCViewModel_Factory implements Factory<SceneDashboardDPCViewModel> {
  /**
   * Each dependency is held as a Provider rather than as a value, so nothing is resolved when the
   * factory is built. Resolution happens on each get() call, and whether a provider returns a
   * fresh or a shared object is up to that provider.
   */
  private final Provider<LoadDashboardNormalManualListUseCase> loadDashboardNormalManualListUseCaseProvider;

  private final Provider<RefreshNormalListByTypeUseCase> refreshNormalListByTypeUseCaseProvider;

  private final Provider<LoadDashboardRecommendUseCase> loadDashboardRecommendUseCaseProvider;

  private final Provider<UnlikeRecommendUseCase> unlikeRecommendUseCaseProvider;

  private final Provider<UnifiedDislikeRecommendUseCase> unifiedDislikeRecommendUseCaseProvider;

  private final Provider<LoadDashboardRecommendConfig> loadDashboardRecommendConfigProvider;

  private final Provider<RefreshRecommendListUseCase> refreshRecommendListUseCaseProvider;

  private final Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider;

  private final Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider;

  private final Provider<WriteDashboardRecommendConfig> writeDashboardRecommendConfigProvider;

  /**
   * Supplies the CoroutineDispatcher that the view model receives as its final argument; the
   * factory passes on whatever this provider returns without checking it.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory never constructs any
   * use case. A null provider is accepted here and would fail with a NullPointerException only
   * when get() dereferences it.
   */
  private SceneDashboardDPCViewModel_Factory(
      Provider<LoadDashboardNormalManualListUseCase> loadDashboardNormalManualListUseCaseProvider,
      Provider<RefreshNormalListByTypeUseCase> refreshNormalListByTypeUseCaseProvider,
      Provider<LoadDashboardRecommendUseCase> loadDashboardRecommendUseCaseProvider,
      Provider<UnlikeRecommendUseCase> unlikeRecommendUseCaseProvider,
      Provider<UnifiedDislikeRecommendUseCase> unifiedDislikeRecommendUseCaseProvider,
      Provider<LoadDashboardRecommendConfig> loadDashboardRecommendConfigProvider,
      Provider<RefreshRecommendListUseCase> refreshRecommendListUseCaseProvider,
      Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<WriteDashboardRecommendConfig> writeDashboardRecommendConfigProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.loadDashboardNormalManualListUseCaseProvider = loadDashboardNormalManualListUseCaseProvider;
    this.refreshNormalListByTypeUseCaseProvider = refreshNormalListByTypeUseCaseProvider;
    this.loadDashboardRecommendUseCaseProvider = loadDashboardRecommendUseCaseProvider;
    this.unlikeRecommendUseCaseProvider = unlikeRecommendUseCaseProvider;
    this.unifiedDislikeRecommendUseCaseProvider = unifiedDislikeRecommendUseCaseProvider;
    this.loadDashboardRecommendConfigProvider = loadDashboardRecommendConfigProvider;
    this.refreshRecommendListUseCaseProvider = refreshRecommendListUseCaseProvider;
    this.refreshUnifiedRecommendListUseCaseProvider = refreshUnifiedRecommendListUseCaseProvider;
    this.sceneOperateViewModelDelegateProvider = sceneOperateViewModelDelegateProvider;
    this.writeDashboardRecommendConfigProvider = writeDashboardRecommendConfigProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SceneDashboardDPCViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in declaration
    // order, ending with the dispatcher. If one throws, the providers after it are not called and
    // no view model is created.
    return newInstance(loadDashboardNormalManualListUseCaseProvider.get(), refreshNormalListByTypeUseCaseProvider.get(), loadDashboardRecommendUseCaseProvider.get(), unlikeRecommendUseCaseProvider.get(), unifiedDislikeRecommendUseCaseProvider.get(), loadDashboardRecommendConfigProvider.get(), refreshRecommendListUseCaseProvider.get(), refreshUnifiedRecommendListUseCaseProvider.get(), sceneOperateViewModelDelegateProvider.get(), writeDashboardRecommendConfigProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static entry point that wraps the eleven providers in a new factory on each call; it performs
   * no validation and keeps no reference to earlier factories.
   */
  public static SceneDashboardDPCViewModel_Factory create(
      Provider<LoadDashboardNormalManualListUseCase> loadDashboardNormalManualListUseCaseProvider,
      Provider<RefreshNormalListByTypeUseCase> refreshNormalListByTypeUseCaseProvider,
      Provider<LoadDashboardRecommendUseCase> loadDashboardRecommendUseCaseProvider,
      Provider<UnlikeRecommendUseCase> unlikeRecommendUseCaseProvider,
      Provider<UnifiedDislikeRecommendUseCase> unifiedDislikeRecommendUseCaseProvider,
      Provider<LoadDashboardRecommendConfig> loadDashboardRecommendConfigProvider,
      Provider<RefreshRecommendListUseCase> refreshRecommendListUseCaseProvider,
      Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<WriteDashboardRecommendConfig> writeDashboardRecommendConfigProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SceneDashboardDPCViewModel_Factory(loadDashboardNormalManualListUseCaseProvider, refreshNormalListByTypeUseCaseProvider, loadDashboardRecommendUseCaseProvider, unlikeRecommendUseCaseProvider, unifiedDislikeRecommendUseCaseProvider, loadDashboardRecommendConfigProvider, refreshRecommendListUseCaseProvider, refreshUnifiedRecommendListUseCaseProvider, sceneOperateViewModelDelegateProvider, writeDashboardRecommendConfigProvider, ioDispatcherProvider);
  }

  /**
   * Builds the view model straight from dependency values that are already resolved, bypassing the
   * providers. get() funnels through here, so this is the only call site of the view-model
   * constructor in this class.
   */
  public static SceneDashboardDPCViewModel newInstance(
      LoadDashboardNormalManualListUseCase loadDashboardNormalManualListUseCase,
      RefreshNormalListByTypeUseCase refreshNormalListByTypeUseCase,
      LoadDashboardRecommendUseCase loadDashboardRecommendUseCase,
      UnlikeRecommendUseCase unlikeRecommendUseCase,
      UnifiedDislikeRecommendUseCase unifiedDislikeRecommendUseCase,
      LoadDashboardRecommendConfig loadDashboardRecommendConfig,
      RefreshRecommendListUseCase refreshRecommendListUseCase,
      RefreshUnifiedRecommendListUseCase refreshUnifiedRecommendListUseCase,
      SceneOperateViewModelDelegate sceneOperateViewModelDelegate,
      WriteDashboardRecommendConfig writeDashboardRecommendConfig,
      CoroutineDispatcher ioDispatcher) {
    // Arguments are forwarded unchanged and in the order received, and any null passed in reaches
    // the constructor as is.
    return new SceneDashboardDPCViewModel(loadDashboardNormalManualListUseCase, refreshNormalListByTypeUseCase, loadDashboardRecommendUseCase, unlikeRecommendUseCase, unifiedDislikeRecommendUseCase, loadDashboardRecommendConfig, refreshRecommendListUseCase, refreshUnifiedRecommendListUseCase, sceneOperateViewModelDelegate, writeDashboardRecommendConfig, ioDispatcher);
  }
}
