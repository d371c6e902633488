package com.tuya.appsdk.sample;

import com.calverex.smart.scene.action.delay.DelayViewModel;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel;
import com.calverex.smart.scene.action.push.MessagePushViewModel;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel;
import com.calverex.smart.scene.condition.member.LockMemberViewModel;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel;
import com.calverex.smart.scene.condition.timer.TimerViewModel;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase;
import com.calverex.smart.scene.core.domain.action.LoadLinkLightSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase;
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchFlowUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsPushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSupportAction;
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadDeviceCondListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditDeviceDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadSupportCondition;
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.calverex.smart.scene.core.domain.device.InitDevGroupBuilderUseCase;
import com.calverex.smart.scene.core.domain.device.LoadActionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceDpListByGenreUseCase;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase;
import com.calverex.smart.scene.core.domain.device.LoadFaceDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLockDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadStatusConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditPreConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetUseCase;
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase;
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.ResetEditPreConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase;
import com.calverex.smart.scene.core.domain.home.CheckHasNewSceneLogUseCase;
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadDashboardNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectV2ListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectV2ListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadOfflineDeviceUserCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase;
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase;
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig;
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailWithEventIdUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase;
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.recommend.AddAIGCDeviceRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.BatchAddAIGCDeviceRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.GetRecommendDiscoverAllListUseCase;
import com.calverex.smart.scene.core.domain.recommend.GetRecommendDiscoverListUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel;
import com.calverex.smart.scene.home.automation.AutomationListViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel;
import com.calverex.smart.scene.home.manual.ManualListViewModel;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel;
import com.calverex.smart.scene.home.sort.SceneSortViewModel;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_Factory;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_MembersInjector;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel;
import com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel;
import com.calverex.smart.scene.record.list.SceneLogsViewModel;
import com.calverex.smart.scene.repository.api.ActionRepository;
import com.calverex.smart.scene.repository.api.ConditionRepository;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.scene.repository.api.LogRepository;
import com.calverex.smart.scene.repository.api.PreferenceStorage;
import com.calverex.smart.scene.repository.api.RecommendRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

  /**
   * The view-model scope. It holds one provider per view model and reaches singleton bindings
   * through singletonCImpl.
   */
  public static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
    public final SingletonCImpl singletonCImpl;

    /**
     * The fields are raw Provider, so get() yields Object to the caller. The concrete type is
     * fixed only by the id each provider was created with.
     */
    public final Provider actionDatapointListViewModelProvider;

    public final Provider automationListViewModelProvider;

    public final Provider chooseCityViewModelProvider;

    public final Provider chooseLinkageViewModelProvider;

    public final Provider conditionDatapointListViewModelProvider;

    public final Provider constructGuideViewModelProvider;

    public final Provider delayExecutionViewModelProvider;

    public final Provider delayViewModelProvider;

    public final Provider deviceChooseViewModelProvider;

    public final Provider deviceRecommendViewModelProvider;

    public final Provider deviceScenesViewModelProvider;

    public final Provider effectivePeriodViewModelProvider;

    public final Provider exceptionDetailViewModelProvider;

    public final Provider executeResultViewModelProvider;

    public final Provider geofencingModeViewModelProvider;

    public final Provider homeRecommendDiscoverViewModelProvider;

    public final Provider iconStyleViewModelProvider;

    public final Provider invalidSceneViewModelProvider;

    public final Provider linkageTypeViewModelProvider;

    public final Provider lockMemberViewModelProvider;

    public final Provider manualListViewModelProvider;

    public final Provider messagePushViewModelProvider2;

    public final Provider moreRecommendDiscoverViewModelProvider;

    public final Provider normalSceneDetailViewModelProvider;

    /**
     * A single provider class serves every view model in this component. The id fixed at
     * construction picks the case that get() runs. Each call to get() builds a new view model with
     * new use-case objects, and nothing is cached in this class, so any reuse of an instance must
     * come from whoever holds the provider.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Holding all three component references lets one case draw on every scope. Repositories and
       * shared use cases come from singletonCImpl, delegates and the simple-scene and
       * switch-automation use cases from activityRetainedCImpl, and the remaining loaders from
       * viewModelCImpl.
       */
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the branch in get(). Valid values are 0 to 37, one per view model, and the cases
       * run in alphabetical order of the view model's simple name: ActionDatapointListViewModel is
       * 0 and WithoutGatewaySceneDetailViewModel is 37. An id whose case builds a different type
       * than the holder expects still compiles, since the cast is unchecked.
       */
      public final int id;

      /**
       * The (T) casts below are unchecked because T is erased at run time. A provider built with
       * the wrong id hands back the wrong type without any error here. The ClassCastException
       * appears later, where the caller assigns the result.
       */
      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        switch (id) {
          case 0: // com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel
          // Both data-point list use cases call deviceRepositoryProvider.get() separately. Whether
          // they see one repository object depends on that provider, not on this branch.
          return (T) new ActionDatapointListViewModel(new LoadLightActionDeviceDpListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadLightActionGroupDpListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getUpdateEditActionUseCase(), viewModelCImpl.loadEditSceneUseCase());

          case 1: // com.calverex.smart.scene.home.automation.AutomationListViewModel
          // Gets both local and remote automation loaders and the local manual loader. It also
          // gets the two delegates from the activity-retained scope. WriteSceneListIsEmpty comes
          // ninth of the ten arguments here but eighth of nine in ManualListViewModel.
          return (T) new AutomationListViewModel(viewModelCImpl.loadNormalAutomationListUseCase(), new LoadNormalAutomationSelectListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadNormalAutomationSelectV2ListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadNormalAutomationListUseCaseFromRemote(), viewModelCImpl.loadNormalManualListUseCase(), new LoadInvalidAutomationListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadRecommendListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate(), new WriteSceneListIsEmpty((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), activityRetainedCImpl.roomTagViewModelDelegate());

          case 2: // com.calverex.smart.scene.condition.position.ChooseCityViewModel
          return (T) new ChooseCityViewModel(viewModelCImpl.locateCityByCoordinateUseCase(), new LoadCityListUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.familySettingUseCase(), singletonCImpl.applicationContextModule.a);

          case 3: // com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel
          // The manual and automation loaders are passed in local and remote form, in this order:
          // manual, automation, manual remote, automation remote. SceneSortViewModel in case 33
          // takes the same four in the same order, so a change to one constructor's order has to
          // be matched in both branches.
          return (T) new ChooseLinkageViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalAutomationListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadNormalAutomationListUseCaseFromRemote(), new UpdateEditActionListUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase());

          case 4: // com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
          // Same pairing as WeatherDetailViewModel: the edit-scene and edit-status-condition
          // loaders, then the matching update use cases for conditions and status conditions.
          return (T) new ConditionDatapointListViewModel(new LoadConditionDeviceDpListByGenreUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), singletonCImpl.getUpdateEditStatusConditionUseCase());

          case 5: // com.calverex.smart.scene.construct.guide.ConstructGuideViewModel
          // LoadSupportConditionType gets only the dispatcher. getClearEditSceneUseCase() is
          // passed alongside the load and update use cases for the edit scene.
          return (T) new ConstructGuideViewModel(viewModelCImpl.loadRecommendListUseCase(), viewModelCImpl.loadConditionItemUseCase(), viewModelCImpl.loadExtendConditionItemUseCase(), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.refreshSecuritySwitchUseCase(), new LoadSceneCreateLimitUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), singletonCImpl.getClearEditSceneUseCase(), singletonCImpl.applicationContextModule.a, new LoadSupportConditionType(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.initializeSceneChangeUseCase());

          case 6: { // com.calverex.smart.scene.home.manual.DelayExecutionViewModel
          // reads the Kotlin companion before the view model is built
          Object companion = DelayExecutionViewModel.Companion;
          // The two preference use cases reach storage and dispatcher through
          // viewModelCImpl.singletonCImpl. OperateDelayExecutionUseCase reaches the scene
          // repository and dispatcher through activityRetainedCImpl.singletonCImpl instead. The
          // load and write configs each call preferenceStorageProvider.get() separately.
          return (T) new DelayExecutionViewModel(new LoadLastExecutionDelayTimeConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new WriteExecutionDelayTimeConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new OperateDelayExecutionUseCase((SceneRepository) activityRetainedCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(activityRetainedCImpl.singletonCImpl.appModule)));
          }

          case 7: // com.calverex.smart.scene.action.delay.DelayViewModel
          // Only the edit scene is read and its actions updated, so no repository is built for
          // this view model here.
          return (T) new DelayViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditActionUseCase());

          case 8: // com.calverex.smart.scene.device.choose.DeviceChooseViewModel
          // Five device-list use cases share the device repository provider, each with its own
          // get() call. The scene service is cast from a raw provider, so a wrong binding fails
          // only at this cast.
          return (T) new DeviceChooseViewModel(new LoadConditionDeviceListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadStatusConditionDeviceListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadLockDeviceListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadFaceDeviceListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadActionDeviceListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase(), new LoadDevOptionalListUnderGroupUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), (ISceneService) singletonCImpl.sceneServiceProvider.get());

          case 9: // com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel
          return (T) new DeviceRecommendViewModel(new AddAIGCDeviceRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new BatchAddAIGCDeviceRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 10: // com.calverex.smart.scene.home.device.DeviceScenesVieModel
          // The single-type refresh use case is built here, while the full refresh comes from
          // singletonCImpl.getRefreshNormalListUC().
          return (T) new DeviceScenesVieModel(singletonCImpl.getLoadSceneAllListUseCase(), new RefreshNormalListByTypeUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getRefreshNormalListUC(), activityRetainedCImpl.sceneOperateViewModelDelegate());

          case 11: // com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel
          return (T) new EffectivePeriodViewModel(viewModelCImpl.locateCityByCoordinateUseCase(), new LocateCityByCityIdUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.familySettingUseCase());

          case 12: // com.calverex.smart.scene.record.exception.ExceptionDetailViewModel
          return (T) new ExceptionDetailViewModel(new SceneLogDetailUseCase((LogRepository) viewModelCImpl.singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new SceneLogDetailWithEventIdUseCase((LogRepository) viewModelCImpl.singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 13: // com.calverex.smart.scene.home.execute.ExecuteResultViewModel
          // ExecuteManualUseCase, LoadExecuteResultUseCase and ReleaseDeviceMonitorUseCase receive
          // only a dispatcher and no repository. ExecuteManualUseCase's dispatcher comes through
          // activityRetainedCImpl.singletonCImpl. Of the use cases built here, only
          // LoadSceneDetailFromNetOnlyUseCase reads the scene repository.
          return (T) new ExecuteResultViewModel(new ExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(activityRetainedCImpl.singletonCImpl.appModule)), new LoadExecuteResultUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), activityRetainedCImpl.loadSimpleSceneUseCase(), new LoadSceneDetailFromNetOnlyUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new ReleaseDeviceMonitorUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadNormalManualListUseCase(), activityRetainedCImpl.roomTagViewModelDelegate());

          case 14: // com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel
          // The order differs from DelayViewModel and TimerViewModel: here the update-condition
          // use case comes first and the edit-scene loader second.
          return (T) new GeofencingModeViewModel(singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.loadEditSceneUseCase());

          case 15: // com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel
          return (T) new HomeRecommendDiscoverViewModel(new GetRecommendDiscoverListUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 16: // com.calverex.smart.scene.construct.extension.IconStyleViewModel
          return (T) new IconStyleViewModel(viewModelCImpl.loadIconStyleUseCase(), viewModelCImpl.generateIconStyleUseCase());

          case 17: // com.calverex.smart.scene.home.invalid.InvalidSceneViewModel
          // Each of the three use cases calls sceneRepositoryProvider.get() on its own. Loading
          // invalid lists and deleting in batch therefore go through whatever that provider
          // returns on each call.
          return (T) new InvalidSceneViewModel(new LoadInvalidAutomationListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadInvalidManualListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new DeleteBatchSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 18: // com.calverex.smart.scene.action.linkage.LinkageTypeViewModel
          return (T) new LinkageTypeViewModel(viewModelCImpl.loadEditSceneUseCase(), new LoadLinkLightSceneUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 19: // com.calverex.smart.scene.condition.member.LockMemberViewModel
          return (T) new LockMemberViewModel(new LoadLockDeviceMemberListUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadDeviceCondListUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadEditDeviceDetailUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase());

          case 20: // com.calverex.smart.scene.home.manual.ManualListViewModel
          // Same shape as AutomationListViewModel with manual loaders, but the delegate and
          // recommend list arguments come in the reverse order: sceneOperateViewModelDelegate
          // first, then loadRecommendListUseCase.
          return (T) new ManualListViewModel(viewModelCImpl.loadNormalManualListUseCase(), new LoadNormalManualSelectListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadNormalManualSelectV2ListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), new LoadInvalidManualListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), activityRetainedCImpl.sceneOperateViewModelDelegate(), viewModelCImpl.loadRecommendListUseCase(), new WriteSceneListIsEmpty((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), activityRetainedCImpl.roomTagViewModelDelegate());

          case 21: // com.calverex.smart.scene.action.push.MessagePushViewModel
          return (T) new MessagePushViewModel(new LoadPushListUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getUpdateEditActionUseCase(), new LoadMobilePushUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSmsPushUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase(), new LoadMobileStatusUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSmsStatusUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 22: // com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel
          return (T) new MoreRecommendDiscoverViewModel(new GetRecommendDiscoverAllListUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 23: // com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel
          // Arguments bind by position, so this list must follow the NormalSceneDetailViewModel
          // constructor order exactly. Java rejects a swap only between parameters of different
          // types, and two parameters of the same type would swap silently. Some use cases here
          // take no repository: LoadSupportAction, LoadSupportCondition and
          // LoadSupportConditionType get only the IO dispatcher. GetEditSceneUseCase gets only the
          // edit-scene repository and no dispatcher.
          return (T) new NormalSceneDetailViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditSceneUseCase(), singletonCImpl.getClearEditSceneUseCase(), new ResetEditStatusConditionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getLoadSceneDetailUseCase(), new NameUpdateEventUserCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.loadExtendConditionItemUseCase(), new SaveEditSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.deleteSceneUseCase(), activityRetainedCImpl.loadSimpleSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.loadConditionItemUseCase(), singletonCImpl.getUpdateSceneExtConditionUseCase(), new UpdateSceneEffectScopeUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.generateIconStyleUseCase(), activityRetainedCImpl.switchAutomationUseCase(), new RemoveStatusConditionUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RemoveConditionUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.removeActionUseCase(), new SortActionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSceneChangeUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadIconStyleUseCase(), singletonCImpl.getValidateUC(), new LoadSupportAction(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new GetEditSceneUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get()), viewModelCImpl.refreshSecuritySwitchUseCase(), new LoadSecuritySwitchUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSecuritySwitchFlowUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RefreshExtendActionsUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadExtendActionItemUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSupportCondition(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSupportConditionType(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadEditPreConditionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new ResetEditPreConditionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.initializeSceneChangeUseCase(), viewModelCImpl.loadNormalManualListUseCase(), activityRetainedCImpl.roomTagViewModelDelegate());

          case 24: // com.calverex.smart.scene.home.offline.OfflineDeviceListModel
          return (T) new OfflineDeviceListModel(new LoadOfflineDeviceUserCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), (ExtRepository) viewModelCImpl.singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 25: // com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel
          // Edit-scene use cases (update, load, clear, update action, remove action, get) are
          // mixed with recommend and push ones. The view model can therefore change the shared
          // edit scene as well as read recommendations.
          return (T) new RecommendDetailViewModel(new SaveRecommendUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new UnifiedDislikeRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadDeviceRecommendDetailUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadPushListUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getUnifiedRefreshRecommendAllUC(), new LoadOemProductUrlUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadProductUrlUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadMobileStatusUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSmsStatusUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getUpdateEditSceneUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadConditionAllUseCase(), singletonCImpl.getClearEditSceneUseCase(), singletonCImpl.getUpdateEditActionUseCase(), viewModelCImpl.removeActionUseCase(), new GetEditSceneUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get()));

          case 26: // com.calverex.smart.scene.recommend.list.RecommendListViewModel
          return (T) new RecommendListViewModel(viewModelCImpl.loadRecommendListUseCase(), singletonCImpl.getUnifiedRefreshRecommendAllUC());

          case 27: // com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel
          // Here the last argument is the IO dispatcher itself rather than a use case wrapping it,
          // and it is taken through singletonCImpl.appModule. This view model gets both
          // UnlikeRecommendUseCase and UnifiedDislikeRecommendUseCase, where
          // SceneDashboardViewModel in case 28 gets only the first.
          return (T) new SceneDashboardDPCViewModel(new LoadDashboardNormalManualListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RefreshNormalListByTypeUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadDashboardRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new UnlikeRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new UnifiedDislikeRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadDashboardRecommendConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RefreshRecommendListUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getUnifiedRefreshRecommendAllUC(), activityRetainedCImpl.sceneOperateViewModelDelegate(), new WriteDashboardRecommendConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));

          case 28: // com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel
          // Unlike SceneDashboardDPCViewModel in case 27, this view model gets the manual list
          // loaders, not LoadDashboardNormalManualListUseCase, and gets no dispatcher of its own.
          return (T) new SceneDashboardViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), new LoadDashboardRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new UnlikeRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadDashboardRecommendConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RefreshRecommendListUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), activityRetainedCImpl.sceneOperateViewModelDelegate(), new WriteDashboardRecommendConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 29: // com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel
          return (T) new SceneDashboardWholeHouseViewModel(singletonCImpl.getRefreshNormalListUC(), activityRetainedCImpl.sceneOperateViewModelDelegate());

          case 30: // com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel
          return (T) new SceneExtensionInfoViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateSceneExtConditionUseCase(), viewModelCImpl.generateIconStyleUseCase(), viewModelCImpl.loadIconStyleUseCase());

          case 31: { // com.calverex.smart.scene.home.tab.SceneHomeViewModel
          // newInstance passes these arguments positionally to the constructor, so their order
          // must match it. LoadIsSceneListEmpty is built with the scene repository only and no
          // dispatcher, unlike the use cases around it.
          SceneHomeViewModel model = SceneHomeViewModel_Factory.newInstance(singletonCImpl.getRefreshNormalListUC(), singletonCImpl.getUnifiedRefreshRecommendAllUC(), singletonCImpl.getSwitchDbAutomationUC(), new DeleteDbSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getLoadSceneDetailUseCase(), new LoadSceneTabUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadGuideShownConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new WriteGuideShownConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadIsSceneListEmpty((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get()), new LoadSceneTabIconMore((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), (ISceneService) singletonCImpl.sceneServiceProvider.get(), new CheckHasNewSceneLogUseCase((LogRepository) viewModelCImpl.singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), activityRetainedCImpl.roomTagViewModelDelegate());
          // LoadGuideBannerSceneUseCase is set by member injection after the constructor returns,
          // not passed to it. It is therefore still unset while SceneHomeViewModel's constructor
          // and init code run, so nothing there may use it. It must be set before the model leaves
          // this branch, and moving the return above this line would hand out a model without it.
          SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase(model, new LoadGuideBannerSceneUseCase((ExtRepository) viewModelCImpl.singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));
          return (T) model;
          }

          case 32: // com.calverex.smart.scene.record.list.SceneLogsViewModel
          return (T) new SceneLogsViewModel(new SceneLogsIncludeLocalListUseCase((LogRepository) viewModelCImpl.singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getLoadSceneDetailUseCase(), new SceneLogDetailListUseCase((LogRepository) viewModelCImpl.singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 33: // com.calverex.smart.scene.home.sort.SceneSortViewModel
          // Both the single-scene deleteSceneUseCase() and a DeleteBatchSceneUseCase are passed,
          // and getRefreshNormalListUC() comes last.
          return (T) new SceneSortViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalAutomationListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadNormalAutomationListUseCaseFromRemote(), new SortSceneListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getValidateUC(), viewModelCImpl.deleteSceneUseCase(), new DeleteBatchSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new ModifyRoomsBatchSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getRefreshNormalListUC());

          case 34: // com.calverex.smart.scene.condition.timer.TimerViewModel
          return (T) new TimerViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), singletonCImpl.applicationContextModule.a);

          case 35: // com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel
          // Both update use cases are passed, for conditions and for status conditions, followed
          // by both loaders in the same pairing: edit scene, then edit status conditions.
          return (T) new WeatherDetailViewModel(viewModelCImpl.locateCityByCoordinateUseCase(), new LoadWeatherDetailUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadEditWeatherDetailUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getUpdateEditConditionUseCase(), singletonCImpl.getUpdateEditStatusConditionUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), viewModelCImpl.familySettingUseCase());

          case 36: // com.calverex.smart.scene.condition.weather.WeatherListViewModel
          return (T) new WeatherListViewModel(new LoadWeatherListUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase());

          case 37: // com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel
          // Up to getValidateUC() this list matches NormalSceneDetailViewModel's arguments in the
          // same order. Between getValidateUC() and GetEditSceneUseCase it adds
          // InitDevGroupBuilderUseCase, getValidateSceneWithoutGatewayUseCase(),
          // LoadSceneDetailFromNetUseCase and DeleteDbSceneUseCase, with LoadSupportAction placed
          // among them. The shared tail follows in the same order as case 23. A change to one
          // detail view model's wiring does not carry over to the other.
          return (T) new WithoutGatewaySceneDetailViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditSceneUseCase(), singletonCImpl.getClearEditSceneUseCase(), new ResetEditStatusConditionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getLoadSceneDetailUseCase(), new NameUpdateEventUserCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.loadExtendConditionItemUseCase(), new SaveEditSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.deleteSceneUseCase(), activityRetainedCImpl.loadSimpleSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.loadConditionItemUseCase(), singletonCImpl.getUpdateSceneExtConditionUseCase(), new UpdateSceneEffectScopeUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.generateIconStyleUseCase(), activityRetainedCImpl.switchAutomationUseCase(), new RemoveStatusConditionUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RemoveConditionUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.removeActionUseCase(), new SortActionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSceneChangeUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadIconStyleUseCase(), singletonCImpl.getValidateUC(), new InitDevGroupBuilderUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getValidateSceneWithoutGatewayUseCase(), new LoadSupportAction(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSceneDetailFromNetUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new DeleteDbSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new GetEditSceneUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get()), viewModelCImpl.refreshSecuritySwitchUseCase(), new LoadSecuritySwitchUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSecuritySwitchFlowUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RefreshExtendActionsUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadExtendActionItemUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSupportCondition(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSupportConditionType(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadEditPreConditionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new ResetEditPreConditionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.initializeSceneChangeUseCase(), viewModelCImpl.loadNormalManualListUseCase(), activityRetainedCImpl.roomTagViewModelDelegate());

          // Reached only for an id outside 0 to 37. Throwing instead of returning null makes a bad
          // id fail on the first get(), rather than handing a null view model to the caller.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
