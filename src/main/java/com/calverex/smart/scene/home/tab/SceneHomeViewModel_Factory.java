/*
 * Builds SceneHomeViewModel instances from fourteen providers. Thirteen of them supply constructor
 * arguments, and one supplies the loadGuideBannerSceneUseCase field after construction. create
 * stores the providers. Each get call then resolves every provider, constructs the model through
 * newInstance, and sets the field through SceneHomeViewModel_MembersInjector. Because get calls
 * each provider's get on every call, whether two view models share a dependency depends on the
 * providers passed in, not on this class.
 */
package com.calverex.smart.scene.home.tab;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.home.CheckHasNewSceneLogUseCase;
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneHomeViewModel_Factory implements Factory<SceneHomeViewModel> {
  /**
   * Each field holds an unresolved provider, so creating the factory builds none of the use cases;
   * they are built only when get runs.
   */
  private final Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider;

  private final Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider;

  private final Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider;

  private final Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider;

  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider;

  private final Provider<LoadGuideShownConfig> loadGuideShownConfigProvider;

  private final Provider<WriteGuideShownConfig> writeGuideShownConfigProvider;

  private final Provider<LoadIsSceneListEmpty> loadIsSceneListEmptyProvider;

  private final Provider<LoadSceneTabIconMore> loadSceneTabIconMoreProvider;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<CheckHasNewSceneLogUseCase> checkHasNewSceneLogUsecaseProvider;

  private final Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider;

  private final Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider;

  /**
   * Private, so instances come only from create. Fields are assigned one to one from parameters of
   * the same name.
   */
  private SceneHomeViewModel_Factory(
      Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider,
      Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider,
      Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider,
      Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider,
      Provider<LoadGuideShownConfig> loadGuideShownConfigProvider,
      Provider<WriteGuideShownConfig> writeGuideShownConfigProvider,
      Provider<LoadIsSceneListEmpty> loadIsSceneListEmptyProvider,
      Provider<LoadSceneTabIconMore> loadSceneTabIconMoreProvider,
      Provider<ISceneService> sceneServiceProvider,
      Provider<CheckHasNewSceneLogUseCase> checkHasNewSceneLogUsecaseProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider,
      Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    this.refreshNormalListUseCaseProvider = refreshNormalListUseCaseProvider;
    this.refreshUnifiedRecommendListUseCaseProvider = refreshUnifiedRecommendListUseCaseProvider;
    this.switchDbAutomationUseCaseProvider = switchDbAutomationUseCaseProvider;
    this.deleteDbSceneUseCaseProvider = deleteDbSceneUseCaseProvider;
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.loadSceneTabUseCaseProvider = loadSceneTabUseCaseProvider;
    this.loadGuideShownConfigProvider = loadGuideShownConfigProvider;
    this.writeGuideShownConfigProvider = writeGuideShownConfigProvider;
    this.loadIsSceneListEmptyProvider = loadIsSceneListEmptyProvider;
    this.loadSceneTabIconMoreProvider = loadSceneTabIconMoreProvider;
    this.sceneServiceProvider = sceneServiceProvider;
    this.checkHasNewSceneLogUsecaseProvider = checkHasNewSceneLogUsecaseProvider;
    this.roomTagViewModelDelegateProvider = roomTagViewModelDelegateProvider;
    this.loadGuideBannerSceneUseCaseProvider = loadGuideBannerSceneUseCaseProvider;
  }

  @Override
  public SceneHomeViewModel get() {
    // Arguments follow newInstance's parameter order. Every parameter type is distinct, so
    // swapping two would fail to compile rather than pass a dependency to the wrong parameter.
    SceneHomeViewModel instance = newInstance(refreshNormalListUseCaseProvider.get(), refreshUnifiedRecommendListUseCaseProvider.get(), switchDbAutomationUseCaseProvider.get(), deleteDbSceneUseCaseProvider.get(), loadSceneDetailUseCaseProvider.get(), loadSceneTabUseCaseProvider.get(), loadGuideShownConfigProvider.get(), writeGuideShownConfigProvider.get(), loadIsSceneListEmptyProvider.get(), loadSceneTabIconMoreProvider.get(), sceneServiceProvider.get(), checkHasNewSceneLogUsecaseProvider.get(), roomTagViewModelDelegateProvider.get());
    // Field injection happens after construction. The SceneHomeViewModel constructor and its
    // initialisers therefore do not yet see the value set here.
    SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase(instance, loadGuideBannerSceneUseCaseProvider.get());
    return instance;
  }

  /**
   * Returns a new factory on each call; nothing is cached.
   */
  public static SceneHomeViewModel_Factory create(
      Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider,
      Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider,
      Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider,
      Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider,
      Provider<LoadGuideShownConfig> loadGuideShownConfigProvider,
      Provider<WriteGuideShownConfig> writeGuideShownConfigProvider,
      Provider<LoadIsSceneListEmpty> loadIsSceneListEmptyProvider,
      Provider<LoadSceneTabIconMore> loadSceneTabIconMoreProvider,
      Provider<ISceneService> sceneServiceProvider,
      Provider<CheckHasNewSceneLogUseCase> checkHasNewSceneLogUsecaseProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider,
      Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    return new SceneHomeViewModel_Factory(refreshNormalListUseCaseProvider, refreshUnifiedRecommendListUseCaseProvider, switchDbAutomationUseCaseProvider, deleteDbSceneUseCaseProvider, loadSceneDetailUseCaseProvider, loadSceneTabUseCaseProvider, loadGuideShownConfigProvider, writeGuideShownConfigProvider, loadIsSceneListEmptyProvider, loadSceneTabIconMoreProvider, sceneServiceProvider, checkHasNewSceneLogUsecaseProvider, roomTagViewModelDelegateProvider, loadGuideBannerSceneUseCaseProvider);
  }

  /**
   * Takes the thirteen resolved constructor values only. A caller using this directly must set
   * loadGuideBannerSceneUseCase itself, for example through injectLoadGuideBannerSceneUseCase, or
   * that field stays unset.
   */
  public static SceneHomeViewModel newInstance(RefreshNormalListUseCase refreshNormalListUseCase,
      RefreshUnifiedRecommendListUseCase refreshUnifiedRecommendListUseCase,
      SwitchDbAutomationUseCase switchDbAutomationUseCase,
      DeleteDbSceneUseCase deleteDbSceneUseCase,
      LoadSceneDetailUseCase loadSceneDetailUseCase, LoadSceneTabUseCase loadSceneTabUseCase,
      LoadGuideShownConfig loadGuideShownConfig, WriteGuideShownConfig writeGuideShownConfig,
      LoadIsSceneListEmpty loadIsSceneListEmpty, LoadSceneTabIconMore loadSceneTabIconMore,
      ISceneService sceneService, CheckHasNewSceneLogUseCase checkHasNewSceneLogUsecase,
      IRoomTagViewModelDelegate roomTagViewModelDelegate) {
    return new SceneHomeViewModel(refreshNormalListUseCase, refreshUnifiedRecommendListUseCase, switchDbAutomationUseCase, deleteDbSceneUseCase, loadSceneDetailUseCase, loadSceneTabUseCase, loadGuideShownConfig, writeGuideShownConfig, loadIsSceneListEmpty, loadSceneTabIconMore, sceneService, checkHasNewSceneLogUsecase, roomTagViewModelDelegate);
  }
}
