/*
 * Builds AutomationListViewModel instances for the dependency graph. It holds ten providers, one
 * per view-model dependency. get() asks each provider for a value and hands all ten to
 * newInstance, which calls the view model's constructor. The constructor is private, so create is
 * the only way to obtain a factory, and newInstance can also be called directly with ready
 * objects.
 */
package com.calverex.smart.scene.home.automation;

import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectV2ListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AutomationListViewModel_Factory implements Factory<AutomationListViewModel> {
  /**
   * Each provider is asked again on every get(). Whether the view model shares a use case with
   * other objects therefore depends on how that provider is scoped, not on this class.
   */
  private final Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider;

  private final Provider<LoadNormalAutomationSelectListUseCase> loadNormalAutomationSelectListUseCaseProvider;

  /**
   * The select and select-V2 list use cases are both injected side by side; this factory does not
   * choose between them and hands both to the view model.
   */
  private final Provider<LoadNormalAutomationSelectV2ListUseCase> loadNormalAutomationSelectV2ListUseCaseProvider;

  private final Provider<LoadNormalAutomationListUseCaseFromRemote> loadNormalAutomationListUseCaseFromRemoteProvider;

  private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  private final Provider<LoadInvalidAutomationListUseCase> loadInvalidAutomationListUseCaseProvider;

  private final Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider;

  private final Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider;

  private final Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider;

  private final Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider;

  /**
   * Stores the providers without calling any of them, so nothing is built until get() runs.
   */
  private AutomationListViewModel_Factory(
      Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider,
      Provider<LoadNormalAutomationSelectListUseCase> loadNormalAutomationSelectListUseCaseProvider,
      Provider<LoadNormalAutomationSelectV2ListUseCase> loadNormalAutomationSelectV2ListUseCaseProvider,
      Provider<LoadNormalAutomationListUseCaseFromRemote> loadNormalAutomationListUseCaseFromRemoteProvider,
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadInvalidAutomationListUseCase> loadInvalidAutomationListUseCaseProvider,
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    this.loadNormalAutomationListUseCaseProvider = loadNormalAutomationListUseCaseProvider;
    this.loadNormalAutomationSelectListUseCaseProvider = loadNormalAutomationSelectListUseCaseProvider;
    this.loadNormalAutomationSelectV2ListUseCaseProvider = loadNormalAutomationSelectV2ListUseCaseProvider;
    this.loadNormalAutomationListUseCaseFromRemoteProvider = loadNormalAutomationListUseCaseFromRemoteProvider;
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.loadInvalidAutomationListUseCaseProvider = loadInvalidAutomationListUseCaseProvider;
    this.loadRecommendListUseCaseProvider = loadRecommendListUseCaseProvider;
    this.sceneOperateViewModelDelegateProvider = sceneOperateViewModelDelegateProvider;
    this.writeSceneListIsEmptyProvider = writeSceneListIsEmptyProvider;
    // The fields never change after construction, so one factory can be kept and get() called
    // repeatedly.
    this.roomTagViewModelDelegateProvider = roomTagViewModelDelegateProvider;
  }

  @Override
  public AutomationListViewModel get() {
    // Java evaluates arguments left to right, so the ten providers are queried in the listed
    // order, and any side effects of building one dependency happen before the next is requested.
    // Every call returns a new AutomationListViewModel; keeping one instance is up to whoever
    // holds the factory.
    return newInstance(loadNormalAutomationListUseCaseProvider.get(), loadNormalAutomationSelectListUseCaseProvider.get(), loadNormalAutomationSelectV2ListUseCaseProvider.get(), loadNormalAutomationListUseCaseFromRemoteProvider.get(), loadNormalManualListUseCaseProvider.get(), loadInvalidAutomationListUseCaseProvider.get(), loadRecommendListUseCaseProvider.get(), sceneOperateViewModelDelegateProvider.get(), writeSceneListIsEmptyProvider.get(), roomTagViewModelDelegateProvider.get());
  }

  /**
   * Static entry point for the graph; it only wraps the providers and does not call them.
   */
  public static AutomationListViewModel_Factory create(
      Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider,
      Provider<LoadNormalAutomationSelectListUseCase> loadNormalAutomationSelectListUseCaseProvider,
      Provider<LoadNormalAutomationSelectV2ListUseCase> loadNormalAutomationSelectV2ListUseCaseProvider,
      Provider<LoadNormalAutomationListUseCaseFromRemote> loadNormalAutomationListUseCaseFromRemoteProvider,
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadInvalidAutomationListUseCase> loadInvalidAutomationListUseCaseProvider,
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    // The providers are passed in the same order as the private constructor's parameters.
    return new AutomationListViewModel_Factory(loadNormalAutomationListUseCaseProvider, loadNormalAutomationSelectListUseCaseProvider, loadNormalAutomationSelectV2ListUseCaseProvider, loadNormalAutomationListUseCaseFromRemoteProvider, loadNormalManualListUseCaseProvider, loadInvalidAutomationListUseCaseProvider, loadRecommendListUseCaseProvider, sceneOperateViewModelDelegateProvider, writeSceneListIsEmptyProvider, roomTagViewModelDelegateProvider);
  }

  /**
   * Builds the view model from dependencies that already exist, bypassing the providers; get()
   * goes through this method, so both paths share one constructor call.
   */
  public static AutomationListViewModel newInstance(
      LoadNormalAutomationListUseCase loadNormalAutomationListUseCase,
      LoadNormalAutomationSelectListUseCase loadNormalAutomationSelectListUseCase,
      LoadNormalAutomationSelectV2ListUseCase loadNormalAutomationSelectV2ListUseCase,
      LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote,
      LoadNormalManualListUseCase loadNormalManualListUseCase,
      LoadInvalidAutomationListUseCase loadInvalidAutomationListUseCase,
      LoadRecommendListUseCase loadRecommendListUseCase,
      SceneOperateViewModelDelegate sceneOperateViewModelDelegate,
      WriteSceneListIsEmpty writeSceneListIsEmpty,
      IRoomTagViewModelDelegate roomTagViewModelDelegate) {
    // Arguments are passed straight through in parameter order.
    return new AutomationListViewModel(loadNormalAutomationListUseCase, loadNormalAutomationSelectListUseCase, loadNormalAutomationSelectV2ListUseCase, loadNormalAutomationListUseCaseFromRemote, loadNormalManualListUseCase, loadInvalidAutomationListUseCase, loadRecommendListUseCase, sceneOperateViewModelDelegate, writeSceneListIsEmpty, roomTagViewModelDelegate);
  }
}
