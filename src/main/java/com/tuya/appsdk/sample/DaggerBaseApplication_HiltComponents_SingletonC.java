/*
 * Builds the scene feature's object graph for Dagger and Hilt. An application-wide component
 * creates repositories, a scene database, a scene service, a coroutine scope and dispatchers at
 * most once each. Nested components for retained activities, activities, view models and fragments
 * reach those through parent references that their builders hand down. View models are made on
 * demand by a provider that switches on an integer id and wraps fresh use-case objects around the
 * shared repositories. The same view models are listed in parallel in two maps, one of keys and
 * one of providers, and activity and fragment injection methods do nothing.
 */
package com.tuya.appsdk.sample;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import com.calverex.smart.device.cynerio.data.OfflineBusiness;
import com.calverex.smart.device.cynerio.data.provider.RepositoryProvider;
import com.calverex.smart.device.cynerio.data.provider.RepositoryProvider_ProviderCyneRioRepositoryFactory;
import com.calverex.smart.device.cynerio.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.cynerio.usecase.api.di.provider.DispatcherProvider_ProviderIoDispatcherFactory;
import com.calverex.smart.device.cynerio.usecase.api.repository.ICyneRioRepository;
import com.calverex.smart.device.cynerio.usecase.api.usecase.IDevCyneRioUsecase;
import com.calverex.smart.device.cynerio.usecase.provider.UsecaseProvider;
import com.calverex.smart.device.cynerio.usecase.provider.UsecaseProvider_ProviderCyneRioUsecaseFactory;
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;
import com.calverex.smart.scene.action.delay.DelayActivity;
import com.calverex.smart.scene.action.delay.DelayViewModel;
import com.calverex.smart.scene.action.delay.DelayViewModel_HiltModules;
import com.calverex.smart.scene.action.delay.DelayViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.action.delay.DelayViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.action.push.MessagePushActivity;
import com.calverex.smart.scene.action.push.MessagePushViewModel;
import com.calverex.smart.scene.action.push.MessagePushViewModel_HiltModules;
import com.calverex.smart.scene.action.push.MessagePushViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.action.push.MessagePushViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.action.push.ShoppingServiceFragment;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.business.roomtag.DefaultRoomTagViewModelDelegateModule;
import com.calverex.smart.scene.business.roomtag.DefaultRoomTagViewModelDelegateModule_ProvideRoomTagViewModelDelegateFactory;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.condition.member.LockMemberActivity;
import com.calverex.smart.scene.condition.member.LockMemberViewModel;
import com.calverex.smart.scene.condition.member.LockMemberViewModel_HiltModules;
import com.calverex.smart.scene.condition.member.LockMemberViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.condition.member.LockMemberViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel_HiltModules;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.condition.timer.TimerActivity;
import com.calverex.smart.scene.condition.timer.TimerOptionActivity;
import com.calverex.smart.scene.condition.timer.TimerViewModel;
import com.calverex.smart.scene.condition.timer.TimerViewModel_HiltModules;
import com.calverex.smart.scene.condition.timer.TimerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.condition.timer.TimerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.condition.weather.WeatherListActivity;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel_HiltModules;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.condition.weather.detail.SunTimerDialogFragment;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.condition.weather.detail.WeatherEnumFragment;
import com.calverex.smart.scene.construct.detail.ActionDeviceDialogFragment;
import com.calverex.smart.scene.construct.detail.ActionDialogFragment;
import com.calverex.smart.scene.construct.detail.ConditionDeviceDialogFragment;
import com.calverex.smart.scene.construct.detail.ConditionDialogFragment;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.construct.detail.SceneDetailActionFragment;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment;
import com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment;
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.construct.extension.IconStyleActivity;
import com.calverex.smart.scene.construct.extension.IconStyleV2Activity;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel_HiltModules;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.construct.guide.ConstructActionFragment;
import com.calverex.smart.scene.construct.guide.ConstructConditionDeviceDialogFragment;
import com.calverex.smart.scene.construct.guide.ConstructConditionFragment;
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.core.di.AppModule;
import com.calverex.smart.scene.core.di.AppModule_ProvidesApplicationScopeFactory;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase;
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
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadDeviceCondListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditDeviceDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadSupportCondition;
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.calverex.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig;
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
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase;
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase;
import com.calverex.smart.scene.core.domain.edit.AppendEditConditionListUseCase;
import com.calverex.smart.scene.core.domain.edit.AppendEditStatusConditionListUseCase;
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditPreConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase;
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.ResetEditPreConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditPreConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.calverex.smart.scene.core.domain.execute.PreExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase;
import com.calverex.smart.scene.core.domain.home.CheckHasNewSceneLogUseCase;
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadDashboardNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadFamilyAllRoomTags;
import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectV2ListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectV2ListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadOfflineDeviceUserCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneAllFromLocalUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneAllFromRemoteUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneFromLocalUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshFamilyAllRoomTags;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig;
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.homecard.RefreshFamilySchedulesUseCase;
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
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceAIGCRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity;
import com.calverex.smart.scene.device.choose.DeviceChooseFragment;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel_HiltModules;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.device.datapoint.ActionDeviceLoadingFragment;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceOtherTypeFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceStructTypePropertyListFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragment;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory;
import com.calverex.smart.scene.home.automation.AutomationListViewModel;
import com.calverex.smart.scene.home.automation.AutomationListViewModel_HiltModules;
import com.calverex.smart.scene.home.automation.AutomationListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.automation.AutomationListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.dashboard.NoneUISceneFragment;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.dashboard.SceneDashboardFragment;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel_HiltModules;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel_HiltModules;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.device.DeviceScenesActivity;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel_HiltModules;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_HiltModules;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.calverex.smart.scene.home.invalid.SceneInvalidFragment;
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel_HiltModules;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.manual.ManualListViewModel;
import com.calverex.smart.scene.home.manual.ManualListViewModel_HiltModules;
import com.calverex.smart.scene.home.manual.ManualListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.manual.ManualListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel_HiltModules;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment;
import com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeHomeAutomationListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeHomeManualListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment;
import com.calverex.smart.scene.home.sort.SceneSortActivity;
import com.tuya.appsdk.sample.main.MainSampleListActivity;
import com.calverex.smart.scene.home.sort.SceneSortViewModel;
import com.calverex.smart.scene.home.sort.SceneSortViewModel_HiltModules;
import com.calverex.smart.scene.home.sort.SceneSortViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.sort.SceneSortViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_Factory;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_HiltModules;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_MembersInjector;
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment;
import com.calverex.smart.scene.home.widget.GuideDialogFragment;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendDialogFragment;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel_HiltModules;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.recommend.list.RecommendListFragment;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel_HiltModules;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel;
import com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel_HiltModules;
import com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel_HiltModules;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendV2ListActivity;
import com.calverex.smart.scene.recommend.optimize.OptimizeHomeRecommendV2ListFragment;
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity;
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.record.list.SceneLogsActivity;
import com.calverex.smart.scene.record.list.SceneLogsViewModel;
import com.calverex.smart.scene.record.list.SceneLogsViewModel_HiltModules;
import com.calverex.smart.scene.record.list.SceneLogsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.record.list.SceneLogsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.repository.api.ActionRepository;
import com.calverex.smart.scene.repository.api.ConditionRepository;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.scene.repository.api.FamilySettingRepository;
import com.calverex.smart.scene.repository.api.LogRepository;
import com.calverex.smart.scene.repository.api.PreferenceStorage;
import com.calverex.smart.scene.repository.api.RecommendRepository;
import com.calverex.smart.scene.repository.api.RoomRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;
import com.calverex.smart.scene.repository.di.RepositoryModule;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideActionRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideConditionRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideDeviceDataSourceFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideDeviceRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideEditScenePedestalRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideEditSceneRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideExtRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideFamilyRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideLogRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideRecommendRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideRoomRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideRoomTagUsecaseFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideSceneDbFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideScenePedestalRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideSceneRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideSceneServiceFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProviderPreferenceStorageFactory;
import com.calverex.smart.scene.source.DeviceDataSource;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Map;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the component implementations for each scope. Singleton bindings live in SingletonCImpl,
 * and the narrower components keep a reference to it to reach those bindings.
 *
 * Holds the component implementations wired from the application singleton downward. Each child
 * component receives its parents in its constructor and keeps them, so a binding in an outer scope
 * can be reached from an inner one.
 *
 * Holds the component implementations and their builders for the application. Components nest
 * singleton, then activity-retained, then activity or view model, then fragment. Each builder
 * keeps the parent components it was created from and hands them to the child it builds.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {
  /**
   * Carries one instance of each of the six modules that the SingletonCImpl constructor takes. The
   * fields are public and mutable and nothing here validates them, so whoever fills them in must
   * supply each one before the application component is created from them.
   */
  public static final class Builder {
    /**
     * Supplies the application coroutine scope (singleton case 3). Through
     * AppModule_ProvidesIoDispatcherFactory it also supplies the dispatcher handed to most use
     * cases in this class.
     */
    public AppModule appModule;

    /**
     * Source of the Android Context used for the scene database (case 7), the scene and pedestal
     * repositories (cases 5 and 8), and the city, construct-guide and timer view models.
     */
    public ApplicationContextModule applicationContextModule;

    /**
     * Produces the dispatcher behind ioDispatcherPoint (case 0). This is a separate source from
     * the AppModule dispatcher that the use cases receive.
     */
    public DispatcherProvider dispatcherProvider;

    /**
     * Provides most of the singleton bindings: cases 4 through 20 of the application
     * SwitchingProvider all call a factory method on this module.
     */
    public RepositoryModule repositoryModule;

    /**
     * Used once, by case 2, which passes it to the repository factory together with a new
     * OfflineBusiness.
     */
    public RepositoryProvider repositoryProvider;

    /**
     * Used by case 1, which builds the cyneRio use case around the repository that case 2
     * produced.
     */
    public UsecaseProvider usecaseProvider;
  }

  /**
   * The application-wide component. The module fields are the single source for every singleton
   * binding. The Provider fields are the handles that other bindings and components call. A
   * dependency is reached through its field, so each field's caching decides whether dependents
   * share one instance.
   *
   * Every DoubleCheck provider here creates its binding at most once per SingletonCImpl and
   * returns that same object afterwards, even when called from several threads.
   */
  public static final class SingletonCImpl extends BaseApplication_HiltComponents.SingletonC {
    /**
     * Self-reference under the name the nested components use, so code here and in
     * SwitchingProvider can write singletonCImpl the same way. retainedComponentBuilder passes it
     * to each ActivityRetainedCBuilder it creates.
     */
    public final SingletonCImpl singletonCImpl = this;

    /**
     * Module fields are final and set once in the constructor. SwitchingProvider cases read them
     * through singletonCImpl when a binding is first created, while the use-case factory methods
     * below read appModule on every call.
     */
    public final DispatcherProvider dispatcherProvider;

    public final UsecaseProvider usecaseProvider;

    public final RepositoryProvider repositoryProvider;

    /**
     * Read on most use-case constructions, because the IO dispatcher is fetched from
     * AppModule_ProvidesIoDispatcherFactory each time rather than through a provider field. What
     * that factory returns on repeated calls is decided by AppModule, not by this class.
     */
    public final AppModule appModule;

    public final RepositoryModule repositoryModule;

    /**
     * Read afresh by each case and view model that needs a Context. The Context is not held in any
     * provider field of this class.
     */
    public final ApplicationContextModule applicationContextModule;

    /**
     * Provider fields are raw types, so each read casts the result to the binding's type. This one
     * has id 0, and ioDispatcherPoint is its only reader in this class.
     */
    public final Provider providesIoDispatcherProvider;

    /**
     * Id 2. Read only by case 1, so the repository is first created when the cyneRio use case is
     * first requested, not earlier.
     */
    public final Provider cyneRioRepositoryProvider;

    /**
     * Id 1. Backs cyneRioEntryPoint; its first get() also creates id 2.
     */
    public final Provider devCyneRioUsecaseProvider;

    /**
     * Id 3. getApplicationScope and both delegates built in ActivityRetainedCImpl read this field,
     * so all of them get the same CoroutineScope object.
     */
    public final Provider applicationScopeProvider;

    /**
     * Id 4. The geofence, execution-delay, dashboard-recommend and guide config readers and
     * writers all receive this one PreferenceStorage.
     */
    public final Provider preferenceStorageProvider;

    /**
     * Id 6, the most widely shared dependency. Cases 5, 8, 11, 13, 14, 17, 19 and 20 pass it to
     * their repositories, and getSceneService plus the device-choose and scene-home view models
     * read it directly.
     */
    public final Provider sceneServiceProvider;

    /**
     * Id 7. One database per application component, built with the application Context and passed
     * to cases 5, 8, 17, 18 and 20.
     */
    public final Provider sceneDataBaseProvider;

    /**
     * Id 8. Case 5 and getScenePedestalRepository read the same cached object, so the scene
     * repository and outside callers share one pedestal repository.
     */
    public final Provider scenePedestalRepositoryProvider;

    /**
     * Id 5. Backs more use cases than any other field. Its first get() also creates ids 6, 7 and 8
     * if they do not exist yet.
     */
    public final Provider sceneRepositoryProvider;

    /**
     * Id 9. Read by getEditScenePedestalRepository and by case 10, which wraps it in the edit
     * scene repository.
     */
    public final Provider editScenePedestalRepositoryProvider;

    /**
     * Id 10. The append, update, remove, reset, sort and load use cases for the edited scene all
     * receive this one repository object.
     */
    public final Provider editSceneRepositoryProvider;

    /**
     * Id 12. Read only by case 11.
     */
    public final Provider deviceDataSourceProvider;

    /**
     * Id 11. Feeds scene validation and the device-list, datapoint and device-group use cases.
     */
    public final Provider deviceRepositoryProvider;

    /**
     * Id 13. Read by scene validation, the all-scene list, icon style, guide banner and
     * offline-device use cases.
     */
    public final Provider extRepositoryProvider;

    /**
     * Id 14. Each recommend-related use case in this class, from dashboard recommendations to AIGC
     * device recommendations, receives this repository.
     */
    public final Provider recommendRepositoryProvider;

    /**
     * Id 16. Read only by case 15, so it is created the first time the room repository is.
     */
    public final Provider roomTagUseCaseProvider;

    /**
     * Id 15. Read only by roomTagViewModelDelegate in ActivityRetainedCImpl. That method reads it
     * twice per call and gets the cached repository both times.
     */
    public final Provider roomRepositoryProvider;

    /**
     * Id 17. Shared by the condition, weather, city-location and lock-member loaders.
     */
    public final Provider conditionRepositoryProvider;

    /**
     * Id 18. Built from the scene database alone; FamilySettingUseCase is its reader.
     */
    public final Provider familyRepositoryProvider;

    /**
     * Id 19. The push, SMS, security-switch, linkage and extend-action use cases all receive this
     * repository.
     */
    public final Provider actionRepositoryProvider;

    /**
     * Id 20. Shared by the scene log use cases and CheckHasNewSceneLogUseCase.
     */
    public final Provider logRepositoryProvider;

    /**
     * Creates no binding itself. It stores the modules and wraps one SwitchingProvider per
     * singleton field in DoubleCheck. Nothing is built until a getter or another binding first
     * calls get(), so a module factory that throws only fails at that first request, not when the
     * component is made.
     */
    public SingletonCImpl(AppModule appModuleParam,
        ApplicationContextModule applicationContextModuleParam,
        DispatcherProvider dispatcherProviderParam, RepositoryModule repositoryModuleParam,
        RepositoryProvider repositoryProviderParam, UsecaseProvider usecaseProviderParam) {
      // The module fields are assigned before any provider exists. A provider's get() reads them
      // through singletonCImpl, so they are already set by the time any binding can be requested.
      this.dispatcherProvider = dispatcherProviderParam;
      this.usecaseProvider = usecaseProviderParam;
      this.repositoryProvider = repositoryProviderParam;
      this.appModule = appModuleParam;
      this.repositoryModule = repositoryModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      // Dependencies are created before the bindings that use them, hence the id order.
      this.providesIoDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 0));
      // Fields are assigned in dependency order, not id order. Id 2 comes before id 1; ids 6, 7
      // and 8 before 5; 12 before 11; and 16 before 15. In each pair the dependency sits ahead of
      // the field whose case reads it.
      this.cyneRioRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 2));
      this.devCyneRioUsecaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 1));
      this.applicationScopeProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 3));
      this.preferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 4));
      this.sceneServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 6));
      this.sceneDataBaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 7));
      this.scenePedestalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 8));
      this.sceneRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 5));
      this.editScenePedestalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 9));
      this.editSceneRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 10));
      this.deviceDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 12));
      this.deviceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 11));
      this.extRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 13));
      this.recommendRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 14));
      this.roomTagUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 16));
      this.roomRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 15));
      this.conditionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 17));
      this.familyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 18));
      this.actionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 19));
      this.logRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 20));
    }

    @Override
    public final CoroutineDispatcher ioDispatcherPoint() {
      // Casts the raw Provider result. The first call runs case 0, and later calls return that
      // same dispatcher without running the case again.
      return (CoroutineDispatcher) providesIoDispatcherProvider.get();
    }

    @Override
    public final IDevCyneRioUsecase cyneRioEntryPoint() {
      // The first call runs case 1, which calls cyneRioRepositoryProvider.get() and so runs case 2
      // before the use case is built. A second call returns the cached use case without running
      // either case.
      return (IDevCyneRioUsecase) devCyneRioUsecaseProvider.get();
    }

    @Override
    public final CoroutineScope getApplicationScope() {
      // Returns the scope created by case 3, the same object the room-tag and scene-operate
      // delegates receive.
      return (CoroutineScope) applicationScopeProvider.get();
    }

    @Override
    public final ISceneService getSceneService() {
      // Whichever reader comes first creates the scene service, whether this getter, a repository
      // case or a view model. Everyone after it receives that instance.
      return (ISceneService) sceneServiceProvider.get();
    }

    @Override
    public final ScenePedestalRepository getScenePedestalRepository() {
      // Returns the same object that case 5 received as its last argument, whichever of the two is
      // requested first.
      return (ScenePedestalRepository) scenePedestalRepositoryProvider.get();
    }

    @Override
    public final SceneRepository getSceneRepository() {
      // Trace of a first call on a fresh component. Case 5 evaluates its arguments left to right:
      // case 6 builds the service, case 7 builds the database, the Context is read, and case 8
      // builds the pedestal repository while reusing the cached 6 and 7. Only then is the scene
      // repository itself created.
      return (SceneRepository) sceneRepositoryProvider.get();
    }

    @Override
    public final EditScenePedestalRepository getEditScenePedestalRepository() {
      // Returns the instance that case 10 wraps, so external callers and the edit scene repository
      // see the same object.
      return (EditScenePedestalRepository) editScenePedestalRepositoryProvider.get();
    }

    @Override
    public final EditSceneRepository getEditSceneRepository() {
      // On the first call, case 10 reads editScenePedestalRepositoryProvider, so case 9 runs first
      // and its result is passed into the edit scene repository.
      return (EditSceneRepository) editSceneRepositoryProvider.get();
    }

    @Override
    public final DeviceRepository getDeviceRepository() {
      // On the first call, case 11 reads the scene service, running case 6 if it has not run yet.
      // It then runs case 12 for the data source before creating the device repository.
      return (DeviceRepository) deviceRepositoryProvider.get();
    }

    @Override
    public final LoadDeviceRecommendListUseCase loadDeviceRecommendListUseCase() {
      // Use-case factory methods like this one return a new use case on every call, while the
      // repository inside is the cached singleton. Keeping one instance around is left to the
      // caller. No view model case in this class calls this method.
      return new LoadDeviceRecommendListUseCase((RecommendRepository) recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadDeviceAIGCRecommendListUseCase loadDeviceAIGCRecommendListUseCase() {
      // Same shape as loadDeviceRecommendListUseCase and over the same recommend repository.
      // Likewise, no view model case here calls it.
      return new LoadDeviceAIGCRecommendListUseCase((RecommendRepository) recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final AppendEditConditionListUseCase getAppendEditConditionsUseCase() {
      // Reached through the component interface; no view model case here uses it. It shares one
      // edit scene repository with getAppendEditStatusConditionsUseCase.
      return new AppendEditConditionListUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final AppendEditStatusConditionListUseCase getAppendEditStatusConditionsUseCase() {
      // Not called by any view model case in this class. It returns a new use case per call over
      // the shared edit repository.
      return new AppendEditStatusConditionListUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final ClearEditSceneUseCase getClearEditSceneUseCase() {
      // Called by cases 5, 23, 25 and 37. Each gets its own use case, all over one edit scene
      // repository.
      return new ClearEditSceneUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadSceneDetailUseCase getLoadSceneDetailUseCase() {
      // Called by sceneOperateViewModelDelegate and by cases 23, 31, 32 and 37. Each caller
      // receives a separate LoadSceneDetailUseCase over the single scene repository.
      return new LoadSceneDetailUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final UpdateEditSceneUseCase getUpdateEditSceneUseCase() {
      // Called by cases 23, 25 and 37, each receiving a new instance.
      return new UpdateEditSceneUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadSceneAllFromLocalUseCase getLoadSceneAllFromLocalUseCase() {
      // The local and remote variants differ only in use-case class, and both read the scene
      // repository. Neither is used by a view model case here.
      return new LoadSceneAllFromLocalUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadSceneAllFromRemoteUseCase getLoadSceneAllFromRemoteUseCase() {
      // Same dependencies as the local variant above. It is reached only through the component
      // interface in this class.
      return new LoadSceneAllFromRemoteUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadSimpleSceneFromLocalUseCase getLoadSimpleSceneUC() {
      // Distinct from LoadSimpleSceneUseCase, which ActivityRetainedCImpl builds separately for
      // the scene-operate delegate and for cases 13, 23 and 37.
      return new LoadSimpleSceneFromLocalUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final RefreshNormalListUseCase getRefreshNormalListUC() {
      // Called by cases 10, 29, 31 and 33.
      return new RefreshNormalListUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final ValidateSceneUseCase getValidateUC() {
      // Takes two singleton repositories, so its first call may create both the device and ext
      // repositories along with the shared scene service. Called by cases 23, 33 and 37.
      return new ValidateSceneUseCase((DeviceRepository) deviceRepositoryProvider.get(), (ExtRepository) extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadSceneAllListUseCase getLoadSceneAllListUseCase() {
      // Among the view models, only case 10 calls it. It reads both the scene and ext
      // repositories.
      return new LoadSceneAllListUseCase((SceneRepository) sceneRepositoryProvider.get(), (ExtRepository) extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final UpdateEditActionUseCase getUpdateEditActionUseCase() {
      // Called by cases 0, 7, 21 and 25, so a change to how this use case is built reaches all
      // four view models.
      return new UpdateEditActionUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final UpdateEditConditionUseCase getUpdateEditConditionUseCase() {
      // The most reused factory method on this component: cases 4, 5, 14, 19, 23, 34, 35 and 37
      // each get a separate instance over the one edit scene repository.
      return new UpdateEditConditionUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final UpdateEditPreConditionsUseCase getUpdateEditPreConditionsUseCase() {
      // Not called by any view model case in this class. Cases 23 and 37 instead build the related
      // load and reset pre-condition use cases inline.
      return new UpdateEditPreConditionsUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final UpdateEditStatusConditionUseCase getUpdateEditStatusConditionUseCase() {
      // Called by cases 4 and 35, each time next to getUpdateEditConditionUseCase.
      return new UpdateEditStatusConditionUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final UpdateSceneExtConditionUseCase getUpdateSceneExtConditionUseCase() {
      // Called by cases 23, 30 and 37.
      return new UpdateSceneExtConditionUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadGeofenceExplainShownConfig getReadGeoFenceConfigUseCase() {
      // Unlike the writer below, this reader is built without a dispatcher and takes only the
      // shared PreferenceStorage.
      return new LoadGeofenceExplainShownConfig((PreferenceStorage) preferenceStorageProvider.get());
    }

    @Override
    public final WriteGeofenceExplainShownConfig getWriteGeoFenceConfigUseCase() {
      // The reader and writer share one PreferenceStorage instance, so a value written through one
      // is read through the same storage object.
      return new WriteGeofenceExplainShownConfig((PreferenceStorage) preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final RefreshFamilySchedulesUseCase getRefreshFamilySchedulesUseCase() {
      // Reached through the component interface only; no view model case here uses it.
      return new RefreshFamilySchedulesUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final SwitchDbAutomationUseCase getSwitchDbAutomationUC() {
      // Called only by case 31.
      return new SwitchDbAutomationUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final ValidateSceneWithoutGatewayUseCase getValidateSceneWithoutGatewayUseCase() {
      // Called only by case 37. Case 23 uses getValidateUC alone.
      return new ValidateSceneWithoutGatewayUseCase((DeviceRepository) deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final RefreshUnifiedRecommendListUseCase getUnifiedRefreshRecommendAllUC() {
      // Called by cases 25, 26, 27 and 31.
      return new RefreshUnifiedRecommendListUseCase((RecommendRepository) recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final ImmutableSet getDisableFragmentGetContextFix() {
      // Returns an empty Guava ImmutableSet on every call. ImmutableSet.of() with no arguments
      // gives Guava's shared empty set, so no object is allocated per call.
      return ImmutableSet.of();
    }

    @Override
    public final ServiceCBuilder serviceComponentBuilder() {
      // Each call returns a new ServiceCBuilder that holds no reference to this component. The
      // service components it builds have no bindings.
      return new ServiceCBuilder();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder bound to this component, so every retained component built
      // from it reaches the same singleton providers.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * One provider class serves all singleton bindings through an id switch. The component wraps
     * each instance in DoubleCheck, so in this class get() runs at most once per id. Without that
     * wrapper every get() would build a new object.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      // Index of the binding this provider creates.
      public final int id;

      /**
       * Stores the owning component and the binding index without a range check. An id outside 0
       * to 20 only fails when get() reaches the default branch.
       */
      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      // Builds the singleton binding selected by id.
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case reads modules and other bindings through singletonCImpl's fields instead of
        // calling other cases directly. Nested dependencies therefore pass through their
        // DoubleCheck wrappers and are shared rather than rebuilt.
        switch (id) {
          case 0:
          // Id 0: the dispatcher from DispatcherProvider, not the one from AppModule.
          return (T) DispatcherProvider_ProviderIoDispatcherFactory.providerIoDispatcher(singletonCImpl.dispatcherProvider);

          // The use case needs the repository first, so this case calls
          // cyneRioRepositoryProvider.get(), which may in turn run case 2. Ids 1 and 2
          // must therefore never point back at each other, or get() recurses without end.
          case 1:
          return (T) UsecaseProvider_ProviderCyneRioUsecaseFactory.providerCyneRioUsecase(singletonCImpl.usecaseProvider, (ICyneRioRepository) singletonCImpl.cyneRioRepositoryProvider.get());

          case 2:
          // Id 2: a new OfflineBusiness is made inline each time this case runs. The DoubleCheck
          // around cyneRioRepositoryProvider limits that to one per component.
          return (T) RepositoryProvider_ProviderCyneRioRepositoryFactory.providerCyneRioRepository(singletonCImpl.repositoryProvider, new OfflineBusiness());

          case 3:
          // Id 3: the application scope, built from AppModule alone.
          return (T) AppModule_ProvidesApplicationScopeFactory.providesApplicationScope(singletonCImpl.appModule);

          case 4:
          // Id 4: built from the repository module alone, with no Context argument.
          return (T) RepositoryModule_ProviderPreferenceStorageFactory.providerPreferenceStorage(singletonCImpl.repositoryModule);

          case 5:
          // Argument order decides which binding is created first, not what is passed. The
          // service, database and pedestal repository are each cached, so the pedestal repository
          // and the scene repository receive the same service and database objects.
          return (T) RepositoryModule_ProvideSceneRepositoryFactory.provideSceneRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get(), (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (ScenePedestalRepository) singletonCImpl.scenePedestalRepositoryProvider.get());

          case 6:
          // Id 6: created from the repository module alone. It is a dependency of most
          // repositories below.
          return (T) RepositoryModule_ProvideSceneServiceFactory.provideSceneService(singletonCImpl.repositoryModule);

          case 7:
          // Id 7: built with the application Context. Through its DoubleCheck wrapper, every
          // repository that takes a SceneDataBase receives this one object.
          return (T) RepositoryModule_ProvideSceneDbFactory.provideSceneDb(singletonCImpl.repositoryModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8:
          // Id 8: receives the same service and database as case 5, plus a Context read afresh
          // from the context module.
          return (T) RepositoryModule_ProvideScenePedestalRepositoryFactory.provideScenePedestalRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get(), (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9:
          // Id 9: built from the repository module only.
          return (T) RepositoryModule_ProvideEditScenePedestalRepositoryFactory.provideEditScenePedestalRepository(singletonCImpl.repositoryModule);

          case 10:
          // Id 10: wraps the cached pedestal repository from id 9.
          return (T) RepositoryModule_ProvideEditSceneRepositoryFactory.provideEditSceneRepository(singletonCImpl.repositoryModule, (EditScenePedestalRepository) singletonCImpl.editScenePedestalRepositoryProvider.get());

          case 11:
          // Id 11: combines the shared scene service with the device data source from id 12.
          return (T) RepositoryModule_ProvideDeviceRepositoryFactory.provideDeviceRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get(), (DeviceDataSource) singletonCImpl.deviceDataSourceProvider.get());

          case 12:
          // Id 12: built from the repository module only.
          return (T) RepositoryModule_ProvideDeviceDataSourceFactory.provideDeviceDataSource(singletonCImpl.repositoryModule);

          case 13:
          // Id 13: takes only the shared scene service.
          return (T) RepositoryModule_ProvideExtRepositoryFactory.provideExtRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get());

          case 14:
          // Id 14: takes only the shared scene service, like id 13 and id 19.
          return (T) RepositoryModule_ProvideRecommendRepositoryFactory.provideRecommendRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get());

          case 15:
          // Id 15: its first run triggers case 16 through roomTagUseCaseProvider before the room
          // repository is created.
          return (T) RepositoryModule_ProvideRoomRepositoryFactory.provideRoomRepository(singletonCImpl.repositoryModule, (IRoomTagUseCase) singletonCImpl.roomTagUseCaseProvider.get());

          case 16:
          // Id 16: built from the repository module only.
          return (T) RepositoryModule_ProvideRoomTagUsecaseFactory.provideRoomTagUsecase(singletonCImpl.repositoryModule);

          case 17:
          // Id 17: takes the scene service and the database.
          return (T) RepositoryModule_ProvideConditionRepositoryFactory.provideConditionRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get(), (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get());

          case 18:
          // Id 18: takes only the database.
          return (T) RepositoryModule_ProvideFamilyRepositoryFactory.provideFamilyRepository(singletonCImpl.repositoryModule, (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get());

          case 19:
          // Id 19: takes only the scene service.
          return (T) RepositoryModule_ProvideActionRepositoryFactory.provideActionRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get());

          case 20:
          // Id 20: takes the scene service and the database, like id 17.
          return (T) RepositoryModule_ProvideLogRepositoryFactory.provideLogRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get(), (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get());

          // Reached only for an id outside 0 to 20. The constructor assigns each id from 0 to 20
          // exactly once.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service component with no bindings. ServiceCBuilder creates it without any arguments.
   */
  public static final class ServiceCImpl extends BaseApplication_HiltComponents.ServiceC {
  }

  /**
   * Retained component holding the singleton component and two delegate modules, which
   * ActivityRetainedCBuilder creates fresh on each build. Its delegate and use-case methods cache
   * nothing, so every call returns new objects over the shared singleton repositories.
   */
  public static final class ActivityRetainedCImpl extends BaseApplication_HiltComponents.ActivityRetainedC {
    /**
     * Lets activityComponentBuilder pass this component under the same name the child builders
     * use.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public final SingletonCImpl singletonCImpl;

    /**
     * This module instance and the one below belong to this retained component only; another
     * retained component gets its own pair.
     */
    public final SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModule;

    public final DefaultRoomTagViewModelDelegateModule defaultRoomTagViewModelDelegateModule;

    /**
     * DoubleCheck makes the RetainedLifecycleImpl unique per retained component, so repeated
     * getActivityRetainedLifecycle calls on it return the same lifecycle.
     */
    public final Provider providesActivityRetainedLifecycleProvider;

    /**
     * Parameter order differs from field order. Each module is assigned to the field of its own
     * type, so the swap has no effect.
     */
    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        DefaultRoomTagViewModelDelegateModule defaultRoomTagViewModelDelegateModuleParam,
        SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModuleParam) {
      this.singletonCImpl = singletonCImpl;
      this.sceneOperateViewModelDelegateModule = sceneOperateViewModelDelegateModuleParam;
      this.defaultRoomTagViewModelDelegateModule = defaultRoomTagViewModelDelegateModuleParam;
      // The inner SwitchingProvider takes no id because it has only one binding to create.
      this.providesActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder that shares this retained component and its singleton
      // parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle; later calls return the same object.
      return (ActivityRetainedLifecycle) providesActivityRetainedLifecycleProvider.get();
    }

    /**
     * Returns a new delegate on every call, built from two fresh use cases over the one room
     * repository and the application scope. Cases 1, 13, 20, 23, 31 and 37 each get their own
     * delegate.
     */
    public final IRoomTagViewModelDelegate roomTagViewModelDelegate() {
      // The first call anywhere in the application creates the room tag use case (id 16) and then
      // the room repository (id 15). The next line reuses both.
      LoadFamilyAllRoomTags loadFamilyAllTags = new LoadFamilyAllRoomTags((RoomRepository) singletonCImpl.roomRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
      RefreshFamilyAllRoomTags refreshAllTags = new RefreshFamilyAllRoomTags((RoomRepository) singletonCImpl.roomRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
      // The same application-wide scope goes into every room-tag delegate and every scene-operate
      // delegate.
      CoroutineScope scope = (CoroutineScope) singletonCImpl.applicationScopeProvider.get();
      return DefaultRoomTagViewModelDelegateModule_ProvideRoomTagViewModelDelegateFactory.provideRoomTagViewModelDelegate(defaultRoomTagViewModelDelegateModule, loadFamilyAllTags, refreshAllTags, scope);
    }

    /**
     * Called by sceneOperateViewModelDelegate and by cases 13, 23 and 37, each receiving a
     * separate instance.
     */
    public final LoadSimpleSceneUseCase loadSimpleSceneUseCase() {
      return new LoadSimpleSceneUseCase((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Assembles seven collaborators in the order the module factory method expects and returns a
     * new delegate per call. Cases 1, 10, 20, 27, 28 and 29 each receive one.
     */
    public final SceneOperateViewModelDelegate sceneOperateViewModelDelegate() {
      // Reuses the singleton component's factory method, so this delegate's scene-detail loader is
      // a separate object from any that a view model receives.
      LoadSceneDetailUseCase loadSceneDetail = singletonCImpl.getLoadSceneDetailUseCase();
      // Needs no repository, only the dispatcher. PreExecuteManualUseCase below is built the same
      // way.
      ExecuteManualUseCase executeManual = new ExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
      LoadSimpleSceneUseCase loadSimpleScene = loadSimpleSceneUseCase();
      SwitchAutomationUseCase switchAutomation = switchAutomationUseCase();
      PreExecuteManualUseCase preExecuteUseCase = new PreExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
      // Case 6 builds its own OperateDelayExecutionUseCase the same way. A delegate and the
      // delay-execution view model never share this object, only the scene repository inside it.
      OperateDelayExecutionUseCase operateDelayExecution = new OperateDelayExecutionUseCase((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
      CoroutineScope scope = (CoroutineScope) singletonCImpl.applicationScopeProvider.get();
      return SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory.provideSceneOperateViewModelDelegate(sceneOperateViewModelDelegateModule, loadSceneDetail, executeManual, loadSimpleScene, switchAutomation, preExecuteUseCase, operateDelayExecution, scope);
    }

    /**
     * Called by sceneOperateViewModelDelegate and by cases 23 and 37.
     */
    public final SwitchAutomationUseCase switchAutomationUseCase() {
      return new SwitchAutomationUseCase((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Creates a new RetainedLifecycleImpl on every get(); the DoubleCheck wrapper in the
     * constructor limits it to one per retained component.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        return (T) new RetainedLifecycleImpl();
      }
    }
  }

  /**
   * View model component, one per build of ViewModelCBuilder. It keeps only the singleton
   * component as a field and passes the retained component straight into each provider. None of
   * its providers caches, and its helper methods return new use cases on every call.
   */
  public static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
    /**
     * Read by this class's helper methods, and through viewModelCImpl.singletonCImpl by most
     * expressions in the view model cases.
     */
    public final SingletonCImpl singletonCImpl;

    /**
     * Like every provider field in this class, it is not wrapped in DoubleCheck, so each get()
     * builds a new view model with new use cases.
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

    public final Provider deviceScenesVieModelProvider;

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

    public final Provider messagePushViewModelProvider;

    public final Provider moreRecommendDiscoverViewModelProvider;

    public final Provider normalSceneDetailViewModelProvider;

    public final Provider offlineDeviceListModelProvider;

    public final Provider recommendDetailViewModelProvider;

    public final Provider recommendListViewModelProvider;

    public final Provider sceneDashboardDPCViewModelProvider;

    public final Provider sceneDashboardViewModelProvider;

    public final Provider sceneDashboardWholeHouseViewModelProvider;

    public final Provider sceneExtensionInfoViewModelProvider;

    public final Provider sceneHomeViewModelProvider;

    public final Provider sceneLogsViewModelProvider;

    public final Provider sceneSortViewModelProvider;

    public final Provider timerViewModelProvider;

    public final Provider weatherDetailViewModelProvider;

    public final Provider weatherListViewModelProvider;

    public final Provider withoutGatewaySceneDetailViewModelProvider;

    /**
     * Gives each provider the three components and an id from 0 to 37, in the alphabetical order
     * of the provider field names.
     */
    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.actionDatapointListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 0);
      this.automationListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 1);
      this.chooseCityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 2);
      this.chooseLinkageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 3);
      this.conditionDatapointListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 4);
      this.constructGuideViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 5);
      this.delayExecutionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 6);
      this.delayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 7);
      this.deviceChooseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 8);
      this.deviceRecommendViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 9);
      this.deviceScenesVieModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 10);
      this.effectivePeriodViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 11);
      this.exceptionDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 12);
      this.executeResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 13);
      this.geofencingModeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 14);
      this.homeRecommendDiscoverViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 15);
      this.iconStyleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 16);
      this.invalidSceneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 17);
      this.linkageTypeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 18);
      this.lockMemberViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 19);
      this.manualListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 20);
      this.messagePushViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 21);
      this.moreRecommendDiscoverViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 22);
      this.normalSceneDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 23);
      this.offlineDeviceListModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 24);
      this.recommendDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 25);
      this.recommendListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 26);
      this.sceneDashboardDPCViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 27);
      this.sceneDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 28);
      this.sceneDashboardWholeHouseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 29);
      this.sceneExtensionInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 30);
      this.sceneHomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 31);
      this.sceneLogsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 32);
      this.sceneSortViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 33);
      this.timerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 34);
      this.weatherDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 35);
      this.weatherListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 36);
      // The highest id, 37, matches the last case in SwitchingProvider.get(). A new id here needs
      // its own case there and entries in both view model maps.
      this.withoutGatewaySceneDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 37);
    }

    // Maps each view model's lazy class key name to its provider.
    @Override
    public final Map getHiltViewModelMap() {
      // The expected size of 38 matches the 38 put calls that follow. Guava treats it as a
      // capacity hint only, so a mismatch still builds.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(38);
      // Keys here are the BindsModule lazyClassKeyName constants. ActivityCImpl.getViewModelKeys
      // uses the KeyModule constants for the same 38 view models.
      builder.put(ActionDatapointListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, actionDatapointListViewModelProvider);
      builder.put(AutomationListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, automationListViewModelProvider);
      builder.put(ChooseCityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, chooseCityViewModelProvider);
      builder.put(ChooseLinkageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, chooseLinkageViewModelProvider);
      builder.put(ConditionDatapointListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, conditionDatapointListViewModelProvider);
      builder.put(ConstructGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, constructGuideViewModelProvider);
      builder.put(DelayExecutionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, delayExecutionViewModelProvider);
      builder.put(DelayViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, delayViewModelProvider);
      builder.put(DeviceChooseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, deviceChooseViewModelProvider);
      builder.put(DeviceRecommendViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, deviceRecommendViewModelProvider);
      builder.put(DeviceScenesVieModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, deviceScenesVieModelProvider);
      builder.put(EffectivePeriodViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, effectivePeriodViewModelProvider);
      builder.put(ExceptionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, exceptionDetailViewModelProvider);
      builder.put(ExecuteResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, executeResultViewModelProvider);
      builder.put(GeofencingModeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, geofencingModeViewModelProvider);
      builder.put(HomeRecommendDiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, homeRecommendDiscoverViewModelProvider);
      builder.put(IconStyleViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, iconStyleViewModelProvider);
      builder.put(InvalidSceneViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, invalidSceneViewModelProvider);
      builder.put(LinkageTypeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, linkageTypeViewModelProvider);
      builder.put(LockMemberViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, lockMemberViewModelProvider);
      builder.put(ManualListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, manualListViewModelProvider);
      builder.put(MessagePushViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, messagePushViewModelProvider);
      builder.put(MoreRecommendDiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, moreRecommendDiscoverViewModelProvider);
      builder.put(NormalSceneDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, normalSceneDetailViewModelProvider);
      builder.put(OfflineDeviceListModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, offlineDeviceListModelProvider);
      builder.put(RecommendDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, recommendDetailViewModelProvider);
      builder.put(RecommendListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, recommendListViewModelProvider);
      builder.put(SceneDashboardDPCViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, sceneDashboardDPCViewModelProvider);
      builder.put(SceneDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, sceneDashboardViewModelProvider);
      builder.put(SceneDashboardWholeHouseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, sceneDashboardWholeHouseViewModelProvider);
      builder.put(SceneExtensionInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, sceneExtensionInfoViewModelProvider);
      builder.put(SceneHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, sceneHomeViewModelProvider);
      builder.put(SceneLogsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, sceneLogsViewModelProvider);
      builder.put(SceneSortViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, sceneSortViewModelProvider);
      builder.put(TimerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, timerViewModelProvider);
      builder.put(WeatherDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, weatherDetailViewModelProvider);
      builder.put(WeatherListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, weatherListViewModelProvider);
      builder.put(WithoutGatewaySceneDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, withoutGatewaySceneDetailViewModelProvider);
      // Guava's build() throws IllegalArgumentException if a key was put twice. A duplicated entry
      // here therefore fails on every call instead of quietly replacing a provider.
      ImmutableMap map = builder.build();
      // The map is rebuilt on every call and keyed by the lazyClassKeyName strings rather than by
      // the view model Class objects.
      return LazyClassKeyMap.of(map);
    }

    @Override
    public final ImmutableMap getHiltViewModelAssistedMap() {
      // No view model here is registered for assisted creation, so the empty map is returned on
      // every call.
      return ImmutableMap.of();
    }

    /**
     * Called by cases 23, 33 and 37.
     */
    public final DeleteSceneUseCase deleteSceneUseCase() {
      return new DeleteSceneUseCase((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 2, 11 and 35.
     */
    public final FamilySettingUseCase familySettingUseCase() {
      // familyRepositoryProvider is the source of FamilySettingRepository, and this method is its only consumer
      // in this class.
      return new FamilySettingUseCase((FamilySettingRepository) singletonCImpl.familyRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 16, 23, 30 and 37, always together with loadIconStyleUseCase.
     */
    public final GenerateIconStyleUseCase generateIconStyleUseCase() {
      return new GenerateIconStyleUseCase((ExtRepository) singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 5, 23 and 37.
     */
    public final InitializeSceneChangeUseCase initializeSceneChangeUseCase() {
      return new InitializeSceneChangeUseCase((EditSceneRepository) singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 5, 23, 25 and 37.
     */
    public final LoadConditionAllUseCase loadConditionAllUseCase() {
      // conditionRepositoryProvider backs four use cases: this one, LoadConditionItemUseCase,
      // LoadExtendConditionItemUseCase and LocateCityByCoordinateUseCase. Changing what conditionRepositoryProvider
      // returns affects all four.
      return new LoadConditionAllUseCase((ConditionRepository) singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 5, 23 and 37.
     */
    public final LoadConditionItemUseCase loadConditionItemUseCase() {
      return new LoadConditionItemUseCase((ConditionRepository) singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The most used helper: cases 0, 3, 4, 5, 7, 8, 14, 18, 19, 21, 23, 25, 30, 34, 35, 36 and 37
     * each receive a new instance, all over one edit scene repository.
     */
    public final LoadEditSceneUseCase loadEditSceneUseCase() {
      return new LoadEditSceneUseCase((EditSceneRepository) singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 4, 23, 35 and 37.
     */
    public final LoadEditStatusConditionsUseCase loadEditStatusConditionsUseCase() {
      return new LoadEditStatusConditionsUseCase((EditSceneRepository) singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 5, 23 and 37.
     */
    public final LoadExtendConditionItemUseCase loadExtendConditionItemUseCase() {
      return new LoadExtendConditionItemUseCase((ConditionRepository) singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 16, 23, 30 and 37.
     */
    public final LoadIconStyleUseCase loadIconStyleUseCase() {
      return new LoadIconStyleUseCase((ExtRepository) singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 1, 3 and 33.
     */
    public final LoadNormalAutomationListUseCase loadNormalAutomationListUseCase() {
      return new LoadNormalAutomationListUseCase((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 1, 3 and 33. Each of those cases also takes the local automation-list
     * loader, so the two are always requested together.
     */
    public final LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote(
        ) {
      return new LoadNormalAutomationListUseCaseFromRemote((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 1, 3, 13, 20, 23, 28, 33 and 37.
     */
    public final LoadNormalManualListUseCase loadNormalManualListUseCase() {
      return new LoadNormalManualListUseCase((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 3, 20, 28 and 33.
     */
    public final LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote() {
      return new LoadNormalManualListUseCaseFromRemote((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 1, 5, 20 and 26.
     */
    public final LoadRecommendListUseCase loadRecommendListUseCase() {
      return new LoadRecommendListUseCase((RecommendRepository) singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 2, 11 and 35, each time next to familySettingUseCase or another
     * condition-repository loader.
     */
    public final LocateCityByCoordinateUseCase locateCityByCoordinateUseCase() {
      return new LocateCityByCoordinateUseCase((ConditionRepository) singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 5, 23 and 37.
     */
    public final RefreshSecuritySwitchUseCase refreshSecuritySwitchUseCase() {
      // actionRepositoryProvider supplies ActionRepository, and this method is its only consumer in this class.
      return new RefreshSecuritySwitchUseCase((ActionRepository) singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Called by cases 23, 25 and 37.
     */
    public final RemoveActionUseCase removeActionUseCase() {
      return new RemoveActionUseCase((EditSceneRepository) singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * A single provider class serves every view model in this component. The id fixed at
     * construction picks the case that get() runs. Each call to get() builds a new view model with
     * new use-case objects, and nothing is cached in this class, so any reuse of an instance must
     * come from whoever holds the provider.
     *
     * Provider that picks what to build by its numeric id. It holds all three component levels so
     * a case can reach bindings at singleton, activity-retained or view-model scope without extra
     * lookups.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * The three component references are fixed at construction and never changed, so every view
       * model a provider builds uses the components it was created with.
       */
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      public final int id;

      /**
       * No range check on id. An id outside 0 to 37 fails only when get() reaches the default
       * branch.
       */
      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Holding all three component references lets one case draw on every scope. Repositories and
       * shared use cases come from singletonCImpl, delegates and the simple-scene and
       * switch-automation use cases from activityRetainedCImpl, and the remaining loaders from
       * viewModelCImpl.
       *
       * Selects the branch in get(). Valid values are 0 to 37, one per view model, and the cases
       * run in alphabetical order of the view model's simple name: ActionDatapointListViewModel is
       * 0 and WithoutGatewaySceneDetailViewModel is 37. An id whose case builds a different type
       * than the holder expects still compiles, since the cast is unchecked.
       *
       * Each branch's result has to be cast to T, and that cast cannot be checked because of
       * erasure, hence the suppression. A mismatched id and T would surface as a
       * ClassCastException at the caller.
       *
       * The (T) casts below are unchecked because T is erased at run time. A provider built with
       * the wrong id hands back the wrong type without any error here. The ClassCastException
       * appears later, where the caller assigns the result.
       */
      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        // Some cases reach singleton bindings through viewModelCImpl.singletonCImpl and others
        // through singletonCImpl directly. Both were set from the same ViewModelCImpl constructor
        // argument, so they refer to one component.
        switch (id) {
          case 0: // com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel
          // Both light datapoint loaders share the device repository. The edit-action updater
          // comes from the singleton component and the edit-scene loader from this view model
          // component.
          return (T) new ActionDatapointListViewModel(new LoadLightActionDeviceDpListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadLightActionGroupDpListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getUpdateEditActionUseCase(), viewModelCImpl.loadEditSceneUseCase());

          case 1: // com.calverex.smart.scene.home.automation.AutomationListViewModel
          // Takes both the automation and manual list loaders plus two delegates. The
          // scene-operate and room-tag delegates are new objects made for this view model by the
          // retained component.
          return (T) new AutomationListViewModel(viewModelCImpl.loadNormalAutomationListUseCase(), new LoadNormalAutomationSelectListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadNormalAutomationSelectV2ListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadNormalAutomationListUseCaseFromRemote(), viewModelCImpl.loadNormalManualListUseCase(), new LoadInvalidAutomationListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadRecommendListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate(), new WriteSceneListIsEmpty((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), activityRetainedCImpl.roomTagViewModelDelegate());

          case 2: // com.calverex.smart.scene.condition.position.ChooseCityViewModel
          // Receives the application Context directly from the context module, along with two
          // condition-repository loaders and the family setting use case.
          return (T) new ChooseCityViewModel(viewModelCImpl.locateCityByCoordinateUseCase(), new LoadCityListUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.familySettingUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel
          // Asks for both manual and automation lists through local and remote loaders. It also
          // takes an UpdateEditActionListUseCase built inline over the edit scene repository.
          return (T) new ChooseLinkageViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalAutomationListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadNormalAutomationListUseCaseFromRemote(), new UpdateEditActionListUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase());

          case 4: // com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
          // Pairs the edit-scene and status-condition loaders with their two singleton-level
          // updaters.
          return (T) new ConditionDatapointListViewModel(new LoadConditionDeviceDpListByGenreUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), singletonCImpl.getUpdateEditStatusConditionUseCase());

          case 5: // com.calverex.smart.scene.construct.guide.ConstructGuideViewModel
          // Draws on three sources: loaders from this component, update and clear use cases from
          // the singleton component, and the context module. LoadSupportConditionType is built
          // with only a dispatcher.
          return (T) new ConstructGuideViewModel(viewModelCImpl.loadRecommendListUseCase(), viewModelCImpl.loadConditionItemUseCase(), viewModelCImpl.loadExtendConditionItemUseCase(), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.refreshSecuritySwitchUseCase(), new LoadSceneCreateLimitUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), singletonCImpl.getClearEditSceneUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), new LoadSupportConditionType(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.initializeSceneChangeUseCase());

          // Braces give this case its own block scope for the local variable declared inside it.
          case 6: { // com.calverex.smart.scene.home.manual.DelayExecutionViewModel
          // reads the Kotlin companion before the view model is built
          Object companion = DelayExecutionViewModel.Companion;
          // The config reader and writer share one PreferenceStorage. The delay-operation use case
          // reaches the scene repository through the retained component's singleton reference,
          // which along this file's builder chain is the same application component.
          return (T) new DelayExecutionViewModel(new LoadLastExecutionDelayTimeConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new WriteExecutionDelayTimeConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new OperateDelayExecutionUseCase((SceneRepository) activityRetainedCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(activityRetainedCImpl.singletonCImpl.appModule)));
          }

          case 7: // com.calverex.smart.scene.action.delay.DelayViewModel
          // Needs only the edit-scene loader and the edit-action updater.
          return (T) new DelayViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditActionUseCase());

          case 8: // com.calverex.smart.scene.device.choose.DeviceChooseViewModel
          // Five device-list loaders and the optional-list loader all read the cached device
          // repository. A first build of this view model therefore creates the service, data
          // source and device repository at most once each.
          return (T) new DeviceChooseViewModel(new LoadConditionDeviceListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadStatusConditionDeviceListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadLockDeviceListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadFaceDeviceListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadActionDeviceListUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase(), new LoadDevOptionalListUnderGroupUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), (ISceneService) singletonCImpl.sceneServiceProvider.get());

          case 9: // com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel
          // Both AIGC use cases read the same recommend repository.
          return (T) new DeviceRecommendViewModel(new AddAIGCDeviceRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new BatchAddAIGCDeviceRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 10: // com.calverex.smart.scene.home.device.DeviceScenesVieModel
          // Combines two scene-list refreshers with the all-scene loader and a new scene-operate
          // delegate.
          return (T) new DeviceScenesVieModel(singletonCImpl.getLoadSceneAllListUseCase(), new RefreshNormalListByTypeUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getRefreshNormalListUC(), activityRetainedCImpl.sceneOperateViewModelDelegate());

          case 11: // com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel
          // LocateCityByCityIdUseCase is built inline, while the coordinate-based locator comes
          // from the helper. Both read the condition repository.
          return (T) new EffectivePeriodViewModel(viewModelCImpl.locateCityByCoordinateUseCase(), new LocateCityByCityIdUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.familySettingUseCase());

          case 12: // com.calverex.smart.scene.record.exception.ExceptionDetailViewModel
          // Both log-detail use cases read the same log repository.
          return (T) new ExceptionDetailViewModel(new SceneLogDetailUseCase((LogRepository) viewModelCImpl.singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new SceneLogDetailWithEventIdUseCase((LogRepository) viewModelCImpl.singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 13: // com.calverex.smart.scene.home.execute.ExecuteResultViewModel
          // ExecuteManualUseCase here gets its dispatcher through activityRetainedCImpl's
          // singleton reference, while the others use viewModelCImpl's. Both lead to the same
          // appModule.
          return (T) new ExecuteResultViewModel(new ExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(activityRetainedCImpl.singletonCImpl.appModule)), new LoadExecuteResultUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), activityRetainedCImpl.loadSimpleSceneUseCase(), new LoadSceneDetailFromNetOnlyUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new ReleaseDeviceMonitorUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadNormalManualListUseCase(), activityRetainedCImpl.roomTagViewModelDelegate());

          case 14: // com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel
          // Needs only the condition updater and the edit-scene loader.
          return (T) new GeofencingModeViewModel(singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.loadEditSceneUseCase());

          case 15: // com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel
          // A single use case over the recommend repository.
          return (T) new HomeRecommendDiscoverViewModel(new GetRecommendDiscoverListUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 16: // com.calverex.smart.scene.construct.extension.IconStyleViewModel
          // Pairs the icon style loader and generator, both over the ext repository.
          return (T) new IconStyleViewModel(viewModelCImpl.loadIconStyleUseCase(), viewModelCImpl.generateIconStyleUseCase());

          case 17: // com.calverex.smart.scene.home.invalid.InvalidSceneViewModel
          // LoadInvalidAutomationListUseCase is also built inline by case 1, so the two view
          // models get separate instances over one scene repository.
          return (T) new InvalidSceneViewModel(new LoadInvalidAutomationListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadInvalidManualListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new DeleteBatchSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 18: // com.calverex.smart.scene.action.linkage.LinkageTypeViewModel
          // Reads the edit scene and, through LoadLinkLightSceneUseCase, the action repository.
          return (T) new LinkageTypeViewModel(viewModelCImpl.loadEditSceneUseCase(), new LoadLinkLightSceneUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 19: // com.calverex.smart.scene.condition.member.LockMemberViewModel
          // Three condition-repository loaders plus the edit-scene loader and condition updater.
          return (T) new LockMemberViewModel(new LoadLockDeviceMemberListUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadDeviceCondListUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadEditDeviceDetailUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase());

          case 20: // com.calverex.smart.scene.home.manual.ManualListViewModel
          // Counterpart of case 1 for manual scenes, with the same two delegates built fresh for
          // this view model.
          return (T) new ManualListViewModel(viewModelCImpl.loadNormalManualListUseCase(), new LoadNormalManualSelectListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadNormalManualSelectV2ListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), new LoadInvalidManualListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), activityRetainedCImpl.sceneOperateViewModelDelegate(), viewModelCImpl.loadRecommendListUseCase(), new WriteSceneListIsEmpty((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), activityRetainedCImpl.roomTagViewModelDelegate());

          case 21: // com.calverex.smart.scene.action.push.MessagePushViewModel
          // Five action-repository use cases. LoadMobileStatusUseCase and LoadSmsStatusUseCase are
          // also built in case 25, as separate objects.
          return (T) new MessagePushViewModel(new LoadPushListUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getUpdateEditActionUseCase(), new LoadMobilePushUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSmsPushUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase(), new LoadMobileStatusUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSmsStatusUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 22: // com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel
          // A single use case over the recommend repository, like case 15.
          return (T) new MoreRecommendDiscoverViewModel(new GetRecommendDiscoverAllListUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 23: // com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel
          // The longest constructor call in this switch. Arguments are evaluated in order, so the
          // first scene-detail build creates the edit scene, scene, condition, ext, device, action
          // and room repositories in the order they are first touched. Case 37 passes the same
          // collaborators plus four more.
          return (T) new NormalSceneDetailViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditSceneUseCase(), singletonCImpl.getClearEditSceneUseCase(), new ResetEditStatusConditionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getLoadSceneDetailUseCase(), new NameUpdateEventUserCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.loadExtendConditionItemUseCase(), new SaveEditSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.deleteSceneUseCase(), activityRetainedCImpl.loadSimpleSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.loadConditionItemUseCase(), singletonCImpl.getUpdateSceneExtConditionUseCase(), new UpdateSceneEffectScopeUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.generateIconStyleUseCase(), activityRetainedCImpl.switchAutomationUseCase(), new RemoveStatusConditionUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RemoveConditionUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.removeActionUseCase(), new SortActionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSceneChangeUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadIconStyleUseCase(), singletonCImpl.getValidateUC(), new LoadSupportAction(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new GetEditSceneUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get()), viewModelCImpl.refreshSecuritySwitchUseCase(), new LoadSecuritySwitchUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSecuritySwitchFlowUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RefreshExtendActionsUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadExtendActionItemUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSupportCondition(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSupportConditionType(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadEditPreConditionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new ResetEditPreConditionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.initializeSceneChangeUseCase(), viewModelCImpl.loadNormalManualListUseCase(), activityRetainedCImpl.roomTagViewModelDelegate());

          case 24: // com.calverex.smart.scene.home.offline.OfflineDeviceListModel
          // The only use case built inline in this switch that takes two repositories, the scene
          // and ext repositories.
          return (T) new OfflineDeviceListModel(new LoadOfflineDeviceUserCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), (ExtRepository) viewModelCImpl.singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 25: // com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel
          // Mixes recommend, action and edit-scene use cases; it is the only view model here that
          // both loads recommend details and edits the scene.
          return (T) new RecommendDetailViewModel(new SaveRecommendUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new UnifiedDislikeRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadDeviceRecommendDetailUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadPushListUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getUnifiedRefreshRecommendAllUC(), new LoadOemProductUrlUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadProductUrlUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadMobileStatusUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSmsStatusUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getUpdateEditSceneUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadConditionAllUseCase(), singletonCImpl.getClearEditSceneUseCase(), singletonCImpl.getUpdateEditActionUseCase(), viewModelCImpl.removeActionUseCase(), new GetEditSceneUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get()));

          case 26: // com.calverex.smart.scene.recommend.list.RecommendListViewModel
          // Takes the recommend-list loader and the unified refresher from the singleton
          // component.
          return (T) new RecommendListViewModel(viewModelCImpl.loadRecommendListUseCase(), singletonCImpl.getUnifiedRefreshRecommendAllUC());

          case 27: // com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel
          // The last argument is a bare dispatcher from AppModule, passed to the view model itself
          // rather than to a use case.
          return (T) new SceneDashboardDPCViewModel(new LoadDashboardNormalManualListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RefreshNormalListByTypeUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadDashboardRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new UnlikeRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new UnifiedDislikeRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadDashboardRecommendConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RefreshRecommendListUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getUnifiedRefreshRecommendAllUC(), activityRetainedCImpl.sceneOperateViewModelDelegate(), new WriteDashboardRecommendConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));

          case 28: // com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel
          // Shares the dashboard recommend and config use cases with case 27. In place of the
          // dashboard manual-list and refresh-by-type use cases, it takes the manual-list loaders
          // from this component.
          return (T) new SceneDashboardViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), new LoadDashboardRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new UnlikeRecommendUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadDashboardRecommendConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RefreshRecommendListUseCase((RecommendRepository) viewModelCImpl.singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), activityRetainedCImpl.sceneOperateViewModelDelegate(), new WriteDashboardRecommendConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 29: // com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel
          // Needs only the list refresher and a new scene-operate delegate.
          return (T) new SceneDashboardWholeHouseViewModel(singletonCImpl.getRefreshNormalListUC(), activityRetainedCImpl.sceneOperateViewModelDelegate());

          case 30: // com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel
          // Combines the edit-scene loader, the extension-condition updater and both icon style
          // use cases.
          return (T) new SceneExtensionInfoViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateSceneExtConditionUseCase(), viewModelCImpl.generateIconStyleUseCase(), viewModelCImpl.loadIconStyleUseCase());

          case 31: { // com.calverex.smart.scene.home.tab.SceneHomeViewModel
          // Built through SceneHomeViewModel_Factory.newInstance and then given one more
          // dependency by member injection.
          SceneHomeViewModel model = SceneHomeViewModel_Factory.newInstance(singletonCImpl.getRefreshNormalListUC(), singletonCImpl.getUnifiedRefreshRecommendAllUC(), singletonCImpl.getSwitchDbAutomationUC(), new DeleteDbSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getLoadSceneDetailUseCase(), new LoadSceneTabUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadGuideShownConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new WriteGuideShownConfig((PreferenceStorage) viewModelCImpl.singletonCImpl.preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadIsSceneListEmpty((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get()), new LoadSceneTabIconMore((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), (ISceneService) singletonCImpl.sceneServiceProvider.get(), new CheckHasNewSceneLogUseCase((LogRepository) viewModelCImpl.singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), activityRetainedCImpl.roomTagViewModelDelegate());
          // Member injection runs after the constructor has returned. Code inside the constructor
          // cannot yet see the guide-banner use case, and the model is returned only after this
          // step.
          SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase(model, new LoadGuideBannerSceneUseCase((ExtRepository) viewModelCImpl.singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));
          return (T) model;
          }

          case 32: // com.calverex.smart.scene.record.list.SceneLogsViewModel
          // Two log-repository use cases plus the singleton-level scene-detail loader.
          return (T) new SceneLogsViewModel(new SceneLogsIncludeLocalListUseCase((LogRepository) viewModelCImpl.singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getLoadSceneDetailUseCase(), new SceneLogDetailListUseCase((LogRepository) viewModelCImpl.singletonCImpl.logRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)));

          case 33: // com.calverex.smart.scene.home.sort.SceneSortViewModel
          // Holds both deleteSceneUseCase and a DeleteBatchSceneUseCase, plus the four local and
          // remote list loaders that case 3 also takes.
          return (T) new SceneSortViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalAutomationListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadNormalAutomationListUseCaseFromRemote(), new SortSceneListUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getValidateUC(), viewModelCImpl.deleteSceneUseCase(), new DeleteBatchSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new ModifyRoomsBatchSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getRefreshNormalListUC());

          case 34: // com.calverex.smart.scene.condition.timer.TimerViewModel
          // Receives the application Context directly, next to the edit-scene loader and the
          // condition updater.
          return (T) new TimerViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 35: // com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel
          // Takes both the regular and status condition updaters and loaders, so it can act on
          // either kind of condition.
          return (T) new WeatherDetailViewModel(viewModelCImpl.locateCityByCoordinateUseCase(), new LoadWeatherDetailUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadEditWeatherDetailUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getUpdateEditConditionUseCase(), singletonCImpl.getUpdateEditStatusConditionUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), viewModelCImpl.familySettingUseCase());

          case 36: // com.calverex.smart.scene.condition.weather.WeatherListViewModel
          // The weather list loader plus the edit-scene loader.
          return (T) new WeatherListViewModel(new LoadWeatherListUseCase((ConditionRepository) viewModelCImpl.singletonCImpl.conditionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase());

          case 37: // com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel
          // Same collaborators as case 23, in the same order, with four more inserted after
          // getValidateUC: InitDevGroupBuilderUseCase, getValidateSceneWithoutGatewayUseCase,
          // LoadSceneDetailFromNetUseCase and DeleteDbSceneUseCase.
          return (T) new WithoutGatewaySceneDetailViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditSceneUseCase(), singletonCImpl.getClearEditSceneUseCase(), new ResetEditStatusConditionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getLoadSceneDetailUseCase(), new NameUpdateEventUserCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.loadExtendConditionItemUseCase(), new SaveEditSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.deleteSceneUseCase(), activityRetainedCImpl.loadSimpleSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.loadConditionItemUseCase(), singletonCImpl.getUpdateSceneExtConditionUseCase(), new UpdateSceneEffectScopeUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.generateIconStyleUseCase(), activityRetainedCImpl.switchAutomationUseCase(), new RemoveStatusConditionUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RemoveConditionUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.removeActionUseCase(), new SortActionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSceneChangeUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.loadIconStyleUseCase(), singletonCImpl.getValidateUC(), new InitDevGroupBuilderUseCase((DeviceRepository) viewModelCImpl.singletonCImpl.deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), singletonCImpl.getValidateSceneWithoutGatewayUseCase(), new LoadSupportAction(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSceneDetailFromNetUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new DeleteDbSceneUseCase((SceneRepository) viewModelCImpl.singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new GetEditSceneUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get()), viewModelCImpl.refreshSecuritySwitchUseCase(), new LoadSecuritySwitchUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSecuritySwitchFlowUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new RefreshExtendActionsUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadExtendActionItemUseCase((ActionRepository) viewModelCImpl.singletonCImpl.actionRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSupportCondition(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadSupportConditionType(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new LoadEditPreConditionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), new ResetEditPreConditionsUseCase((EditSceneRepository) viewModelCImpl.singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(viewModelCImpl.singletonCImpl.appModule)), viewModelCImpl.initializeSceneChangeUseCase(), viewModelCImpl.loadNormalManualListUseCase(), activityRetainedCImpl.roomTagViewModelDelegate());

          // Reached only for an id outside 0 to 37. ViewModelCImpl assigns each of those ids
          // exactly once.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity-level component. Every inject method here has an empty body, so injecting any
   * listed activity leaves its fields exactly as they were.
   *
   * Activity-level component. One instance is tied to one activity and lives inside one retained
   * component, which in turn lives inside the single application component.
   */
  public static final class ActivityCImpl extends BaseApplication_HiltComponents.ActivityC {
    /**
     * Lets fragmentComponentBuilder pass this component under the name the fragment builder
     * expects.
     */
    public final ActivityCImpl activityCImpl = this;
    public final SingletonCImpl singletonCImpl;
    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Stores both parents. The activity given to ActivityCBuilder is not passed here.
     */
    public ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    // Keys of the Hilt-injected ViewModels, looked up lazily by class name.
    @Override
    public final Map getViewModelKeys() {
      // Rebuilt on every call. Its 38 entries name the same view models as
      // ViewModelCImpl.getHiltViewModelMap, using the KeyModule constants where that map uses the
      // BindsModule ones.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(38);
      // Each value comes from the view model's KeyModule.provide(), called once per entry on every
      // call.
      builder.put(ActionDatapointListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ActionDatapointListViewModel_HiltModules.KeyModule.provide());
      builder.put(AutomationListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          AutomationListViewModel_HiltModules.KeyModule.provide());
      builder.put(ChooseCityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ChooseCityViewModel_HiltModules.KeyModule.provide());
      builder.put(ChooseLinkageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ChooseLinkageViewModel_HiltModules.KeyModule.provide());
      builder.put(ConditionDatapointListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ConditionDatapointListViewModel_HiltModules.KeyModule.provide());
      builder.put(ConstructGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ConstructGuideViewModel_HiltModules.KeyModule.provide());
      builder.put(DelayExecutionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          DelayExecutionViewModel_HiltModules.KeyModule.provide());
      builder.put(DelayViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          DelayViewModel_HiltModules.KeyModule.provide());
      builder.put(DeviceChooseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          DeviceChooseViewModel_HiltModules.KeyModule.provide());
      builder.put(DeviceRecommendViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          DeviceRecommendViewModel_HiltModules.KeyModule.provide());
      builder.put(DeviceScenesVieModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          DeviceScenesVieModel_HiltModules.KeyModule.provide());
      builder.put(EffectivePeriodViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          EffectivePeriodViewModel_HiltModules.KeyModule.provide());
      builder.put(ExceptionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ExceptionDetailViewModel_HiltModules.KeyModule.provide());
      builder.put(ExecuteResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ExecuteResultViewModel_HiltModules.KeyModule.provide());
      builder.put(GeofencingModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          GeofencingModeViewModel_HiltModules.KeyModule.provide());
      builder.put(HomeRecommendDiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          HomeRecommendDiscoverViewModel_HiltModules.KeyModule.provide());
      builder.put(IconStyleViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          IconStyleViewModel_HiltModules.KeyModule.provide());
      builder.put(InvalidSceneViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          InvalidSceneViewModel_HiltModules.KeyModule.provide());
      builder.put(LinkageTypeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          LinkageTypeViewModel_HiltModules.KeyModule.provide());
      builder.put(LockMemberViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          LockMemberViewModel_HiltModules.KeyModule.provide());
      builder.put(ManualListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ManualListViewModel_HiltModules.KeyModule.provide());
      builder.put(MessagePushViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          MessagePushViewModel_HiltModules.KeyModule.provide());
      builder.put(MoreRecommendDiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          MoreRecommendDiscoverViewModel_HiltModules.KeyModule.provide());
      builder.put(NormalSceneDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          NormalSceneDetailViewModel_HiltModules.KeyModule.provide());
      builder.put(OfflineDeviceListModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          OfflineDeviceListModel_HiltModules.KeyModule.provide());
      builder.put(RecommendDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          RecommendDetailViewModel_HiltModules.KeyModule.provide());
      builder.put(RecommendListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          RecommendListViewModel_HiltModules.KeyModule.provide());
      builder.put(SceneDashboardDPCViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          SceneDashboardDPCViewModel_HiltModules.KeyModule.provide());
      builder.put(SceneDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          SceneDashboardViewModel_HiltModules.KeyModule.provide());
      builder.put(SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          SceneDashboardWholeHouseViewModel_HiltModules.KeyModule.provide());
      builder.put(SceneExtensionInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          SceneExtensionInfoViewModel_HiltModules.KeyModule.provide());
      builder.put(SceneHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          SceneHomeViewModel_HiltModules.KeyModule.provide());
      builder.put(SceneLogsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          SceneLogsViewModel_HiltModules.KeyModule.provide());
      builder.put(SceneSortViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          SceneSortViewModel_HiltModules.KeyModule.provide());
      builder.put(TimerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          TimerViewModel_HiltModules.KeyModule.provide());
      builder.put(WeatherDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          WeatherDetailViewModel_HiltModules.KeyModule.provide());
      builder.put(WeatherListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          WeatherListViewModel_HiltModules.KeyModule.provide());
      builder.put(WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          WithoutGatewaySceneDetailViewModel_HiltModules.KeyModule.provide());
      // As in getHiltViewModelMap, Guava's build() rejects a key put twice.
      ImmutableMap map = builder.build();
      return LazyClassKeyMap.of(map);
    }

    @Override
    public final ViewCBuilder viewComponentBuilder() {
      // Returns a new builder each call; the view components it builds have no bindings.
      return new ViewCBuilder();
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder per call, carrying this component's two parents for the view model component
      // it builds.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a fresh key map and a fresh view model component builder before handing
      // them to the factory, so nothing is reused between calls.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
      // Copies the three fields into locals and passes them in the FragmentCBuilder constructor
      // order: singleton, retained, activity.
      ActivityRetainedCImpl activityRetainedCImpl = this.activityRetainedCImpl;
      ActivityCImpl activityCImpl = this.activityCImpl;
      SingletonCImpl singletonCImpl = this.singletonCImpl;
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public final void injectActionDatapointListActivity(ActionDatapointListActivity activity) {}

    @Override
    public final void injectChooseCityActivity(ChooseCityActivity activity) {}

    @Override
    public final void injectChooseLinkageActivity(ChooseLinkageActivity activity) {}

    @Override
    public final void injectConditionDatapointListActivity(ConditionDatapointListActivity activity) {}

    @Override
    public final void injectConstructGuideActivity(ConstructGuideActivity activity) {}

    @Override
    public final void injectDelayActivity(DelayActivity activity) {}

    @Override
    public final void injectDeviceCalTypeActivity(DeviceCalTypeActivity activity) {}

    @Override
    public final void injectDeviceChooseActivity(DeviceChooseActivity activity) {}

    @Override
    public final void injectDeviceConditionDetailActivity(DeviceConditionDetailActivity deviceConditionDetailActivity) {
    }

    @Override
    public final void injectDeviceScenesActivity(DeviceScenesActivity deviceScenesActivity) {
    }

    @Override
    public final void injectEditActionDatapointListActivity(EditActionDatapointListActivity editActionDatapointListActivity) {
    }

    @Override
    public final void injectEffectivePeriodActivity(EffectivePeriodActivity effectivePeriodActivity) {
    }

    @Override
    public final void injectExceptionDetailActivity(ExceptionDetailActivity exceptionDetailActivity) {
    }

    @Override
    public final void injectGeofencingModeActivity(GeofencingModeActivity geofencingModeActivity) {
    }

    @Override
    public final void injectIconStyleActivity(IconStyleActivity iconStyleActivity) {
    }

    @Override
    public final void injectIconStyleV2Activity(IconStyleV2Activity iconStyleV2Activity) {
    }

    @Override
    public final void injectLinkageTypeListActivity(LinkageTypeListActivity linkageTypeListActivity) {
    }

    @Override
    public final void injectLockMemberActivity(LockMemberActivity lockMemberActivity) {
    }

    @Override
    public final void injectMessagePushActivity(MessagePushActivity messagePushActivity) {
    }

    @Override
    public final void injectMoreRecommendV2ListActivity(MoreRecommendV2ListActivity moreRecommendV2ListActivity) {
    }

    @Override
    public final void injectRecommendDetailActivity(RecommendDetailActivity recommendDetailActivity) {
    }

    @Override
    public final void injectSceneDetailActivity(SceneDetailActivity sceneDetailActivity) {
    }

    @Override
    public final void injectSceneInvalidDialogActivity(SceneInvalidDialogActivity sceneInvalidDialogActivity) {
    }

    @Override
    public final void injectSceneLogDetailActivity(SceneLogDetailActivity sceneLogDetailActivity) {
    }

    @Override
    public final void injectSceneLogsActivity(SceneLogsActivity sceneLogsActivity) {
    }

    @Override
    public final void injectSceneSortActivity(SceneSortActivity sceneSortActivity) {
    }

    @Override
    public final void injectMainSampleListActivity(MainSampleListActivity mainSampleListActivity) {
    }

    @Override
    public final void injectTimerActivity(TimerActivity timerActivity) {
    }

    @Override
    public final void injectTimerOptionActivity(TimerOptionActivity timerOptionActivity) {
    }

    @Override
    public final void injectWeatherDetailActivity(WeatherDetailActivity weatherDetailActivity) {
    }

    @Override
    public final void injectWeatherListActivity(WeatherListActivity weatherListActivity) {
    }

  }

  /**
   * service() accepts any value, null included, and stores nothing. build() returns a new empty
   * component whether or not service() was called.
   */
  public static final class ServiceCBuilder implements BaseApplication_HiltComponents.ServiceC.Builder {
    @Override
    public final ServiceCBuilder service(android.app.Service service) {
      return this;
    }

    @Override
    public final ServiceCImpl build() {
      return new ServiceCImpl();
    }
  }

  /**
   * Same as the service builder: view() keeps nothing and performs no check, and build() returns a
   * new empty component.
   */
  public static final class ViewCBuilder implements BaseApplication_HiltComponents.ViewC.Builder {
    @Override
    public final ViewCBuilder view(android.view.View view) {
      return this;
    }

    @Override
    public final ViewCImpl build() {
      return new ViewCImpl();
    }
  }

  /**
   * View component with no bindings.
   */
  public static final class ViewCImpl extends BaseApplication_HiltComponents.ViewC {
  }

  /**
   * Same as ViewCBuilder, for views hosted inside a fragment.
   */
  public static final class ViewWithFragmentCBuilder implements BaseApplication_HiltComponents.ViewWithFragmentC.Builder {
    @Override
    public final ViewWithFragmentCBuilder view(android.view.View view) {
      return this;
    }

    @Override
    public final ViewWithFragmentCImpl build() {
      return new ViewWithFragmentCImpl();
    }
  }

  /**
   * Fragment-hosted view component with no bindings.
   */
  public static final class ViewWithFragmentCImpl extends BaseApplication_HiltComponents.ViewWithFragmentC {
  }

  /**
   * Stores only its activity component, through which it reaches the view model factory that the
   * fragment shares with its activity.
   */
  public static final class FragmentCImpl extends BaseApplication_HiltComponents.FragmentC {
    public final ActivityCImpl activityCImpl;

    public FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public final ViewWithFragmentCBuilder viewWithFragmentComponentBuilder() {
      // Returns a new builder on every call.
      return new ViewWithFragmentCBuilder();
    }

    // Fragments share the view model factory of their hosting activity.
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates on every call, so each call also rebuilds the activity's key map and view model
      // component builder.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Like every fragment inject method here, the body is empty, so injecting leaves the
     * fragment's fields as they were.
     */
    @Override
    public final void injectActionDeviceDialogFragment(ActionDeviceDialogFragment actionDeviceDialogFragment) {
    }

    @Override
    public final void injectActionDeviceLoadingFragment(ActionDeviceLoadingFragment actionDeviceLoadingFragment) {
    }

    @Override
    public final void injectActionDialogFragment(ActionDialogFragment actionDialogFragment) {
    }

    @Override
    public final void injectConditionDeviceDialogFragment(ConditionDeviceDialogFragment conditionDeviceDialogFragment) {
    }

    @Override
    public final void injectConditionDialogFragment(ConditionDialogFragment conditionDialogFragment) {
    }

    @Override
    public final void injectConstructActionFragment(ConstructActionFragment constructActionFragment) {
    }

    @Override
    public final void injectConstructConditionDeviceDialogFragment(ConstructConditionDeviceDialogFragment constructConditionDeviceDialogFragment) {
    }

    @Override
    public final void injectConstructConditionFragment(ConstructConditionFragment constructConditionFragment) {
    }

    @Override
    public final void injectDelayExecutionSettingDialogFragment(
        DelayExecutionSettingDialogFragment delayExecutionSettingDialogFragment) {
    }

    @Override
    public final void injectDeviceChooseFragment(DeviceChooseFragment deviceChooseFragment) {
    }

    @Override
    public final void injectDeviceOtherTypeFragment(DeviceOtherTypeFragment deviceOtherTypeFragment) {
    }

    @Override
    public final void injectDeviceRecommendDialogFragment(DeviceRecommendDialogFragment deviceRecommendDialogFragment) {
    }

    @Override
    public final void injectDeviceStructTypePropertyListFragment(
        DeviceStructTypePropertyListFragment deviceStructTypePropertyListFragment) {
    }

    @Override
    public final void injectDeviceTempTypeFragment(DeviceTempTypeFragment deviceTempTypeFragment) {
    }

    @Override
    public final void injectDeviceValueTypeFragment(DeviceValueTypeFragment deviceValueTypeFragment) {
    }

    @Override
    public final void injectExecuteResultFragment(ExecuteResultFragment executeResultFragment) {
    }

    @Override
    public final void injectGuideDialogFragment(GuideDialogFragment guideDialogFragment) {
    }

    @Override
    public final void injectNoneUISceneFragment(NoneUISceneFragment noneUISceneFragment) {
    }

    @Override
    public final void injectOptimizeAutomationListFragment(OptimizeAutomationListFragment optimizeAutomationListFragment) {
    }

    @Override
    public final void injectOptimizeHomeAutomationListFragment(
        OptimizeHomeAutomationListFragment optimizeHomeAutomationListFragment) {
    }

    @Override
    public final void injectOptimizeHomeManualListFragment(OptimizeHomeManualListFragment optimizeHomeManualListFragment) {
    }

    @Override
    public final void injectOptimizeHomeRecommendV2ListFragment(
        OptimizeHomeRecommendV2ListFragment optimizeHomeRecommendV2ListFragment) {
    }

    @Override
    public final void injectOptimizeManualListFragment(OptimizeManualListFragment optimizeManualListFragment) {
    }

    @Override
    public final void injectRecommendListFragment(RecommendListFragment recommendListFragment) {
    }

    @Override
    public final void injectSceneDashboardFragment(SceneDashboardFragment sceneDashboardFragment) {
    }

    @Override
    public final void injectSceneDetailActionFragment(
        SceneDetailActionFragment sceneDetailActionFragment) {
    }

    @Override
    public final void injectSceneDetailConditionFragment(
        SceneDetailConditionFragment sceneDetailConditionFragment) {
    }

    @Override
    public final void injectSceneEffectScopeSettingFragment(
        SceneEffectScopeSettingFragment sceneEffectScopeSettingFragment) {
    }

    @Override
    public final void injectSceneExtensionInfoFragment(
        SceneExtensionInfoFragment sceneExtensionInfoFragment) {
    }

    @Override
    public final void injectSceneInvalidFragment(SceneInvalidFragment sceneInvalidFragment) {
    }

    @Override
    public final void injectSceneOfflineDeviceListDialogFragment(
        SceneOfflineDeviceListDialogFragment sceneOfflineDeviceListDialogFragment) {
    }

    @Override
    public final void injectSceneViewPagerFragment(SceneViewPagerFragment sceneViewPagerFragment) {
    }

    @Override
    public final void injectShoppingServiceFragment(ShoppingServiceFragment shoppingServiceFragment) {
    }

    @Override
    public final void injectStatusConditionDialogFragment(
        StatusConditionDialogFragment statusConditionDialogFragment) {
    }

    @Override
    public final void injectSunTimerDialogFragment(SunTimerDialogFragment sunTimerDialogFragment) {
    }

    @Override
    public final void injectWeatherEnumFragment(WeatherEnumFragment weatherEnumFragment) {
    }
  }

  /**
   * Created by SingletonCImpl.retainedComponentBuilder. It requires a saved-state holder before
   * build and creates the two delegate modules itself.
   */
  public static final class ActivityRetainedCBuilder
      implements BaseApplication_HiltComponents.ActivityRetainedC.Builder {
    /**
     * Stays null until savedStateHandleHolder() runs; build rejects a null holder.
     */
    public SavedStateHandleHolder savedStateHandleHolder;
    public final SingletonCImpl singletonCImpl;

    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Stores the holder as given, with no check of its own, unlike fragment() and activity().
     * Build hands it to Preconditions.checkBuilderRequirement before any module or component is created. A second
     * call replaces the first value.
     */
    @Override
    public final ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      this.savedStateHandleHolder = holder;
      return this;
    }

    @Override
    public final ActivityRetainedComponent build() {
      // Fails through Preconditions.checkBuilderRequirement when no holder was set. This happens
      // before any module object is created.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Module instances are new for each build, so two retained components never share delegate
      // modules.
      DefaultRoomTagViewModelDelegateModule defaultRoomTagViewModelDelegateModule =
          new DefaultRoomTagViewModelDelegateModule();
      SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModule =
          new SceneOperateViewModelDelegateModule();
      SingletonCImpl singletonCImpl = this.singletonCImpl;
      // Argument order follows the ActivityRetainedCImpl constructor: the room-tag module comes
      // before the scene-operate module.
      return new ActivityRetainedCImpl(singletonCImpl, defaultRoomTagViewModelDelegateModule, sceneOperateViewModelDelegateModule);
    }
  }

  /**
   * Builds one view model component per build call from the singleton and retained components
   * fixed at construction. Build passes each stored value to Preconditions.checkBuilderRequirement, paired with the
   * type it is expected as, before creating the component.
   */
  public static final class ViewModelCBuilder implements BaseApplication_HiltComponents.ViewModelC.Builder {
    /**
     * This field and the lifecycle below start null and stay so until their setters run; build
     * checks each.
     */
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle retainedLifecycle;
    public final SingletonCImpl singletonCImpl;
    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // Stores the handle without a null check, so a null passed here is caught only in build.
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      // Stored as given, like the handle; build checks it second.
      this.retainedLifecycle = lifecycle;
      return this;
    }

    @Override
    public final ViewModelComponent build() {
      // Checked first. A builder missing both values fails naming SavedStateHandle, and one with
      // the handle but no lifecycle fails on the next line.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(retainedLifecycle, ViewModelLifecycle.class);
      // Each build returns a new component with new, uncached view model providers.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl);
    }
  }

  /**
   * Made per call by ActivityCImpl.fragmentComponentBuilder, carrying all three parents.
   */
  public static final class FragmentCBuilder implements BaseApplication_HiltComponents.FragmentC.Builder {
    public Fragment fragment;
    public final SingletonCImpl singletonCImpl;
    public final ActivityRetainedCImpl activityRetainedCImpl;
    public final ActivityCImpl activityCImpl;

    public FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public final FragmentComponentBuilder fragment(Fragment fragment) {
      // getClass() on a null fragment throws NullPointerException here, in the setter, before the
      // field changes. A builder whose setter was never called is caught later, in build.
      fragment.getClass();
      this.fragment = fragment;
      return this;
    }

    @Override
    public final FragmentComponent build() {
      // Build passes the stored fragment to Preconditions.checkBuilderRequirement before the component is created.
      // The parents are read into locals and handed on in constructor order.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      ActivityRetainedCImpl activityRetainedCImpl = this.activityRetainedCImpl;
      ActivityCImpl activityCImpl = this.activityCImpl;
      SingletonCImpl singletonCImpl = this.singletonCImpl;
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  /**
   * Made per call by ActivityRetainedCImpl.activityComponentBuilder, carrying the singleton and
   * retained parents.
   */
  public static final class ActivityCBuilder implements BaseApplication_HiltComponents.ActivityC.Builder {
    public Activity activity;
    public final SingletonCImpl singletonCImpl;
    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
      // getClass() throws NullPointerException for a null activity, before the field is assigned.
      activity.getClass();
      this.activity = activity;
      return this;
    }

    /**
     * Calling build twice on one builder gives two separate activity components with the same
     * parents.
     */
    @Override
    public final ActivityComponent build() {
      // The activity is passed to Preconditions.checkBuilderRequirement before construction. The new component
      // receives only the two parents held by this builder.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl);
    }
  }
}
