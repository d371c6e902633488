package com.tuya.appsdk.sample;

import com.google.common.collect.ImmutableMap;
import com.calverex.smart.scene.action.delay.DelayViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.action.push.MessagePushViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.condition.member.LockMemberViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.condition.timer.TimerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase;
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.automation.AutomationListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.manual.ManualListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.sort.SceneSortViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.record.list.SceneLogsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calverex.smart.scene.repository.api.ActionRepository;
import com.calverex.smart.scene.repository.api.ConditionRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.scene.repository.api.FamilySettingRepository;
import com.calverex.smart.scene.repository.api.RecommendRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;

/**
 * Holder for the view-model-level component. The outer class keeps no state of its own; everything
 * below is reached through ViewModelCImpl.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

  /**
   * View-model-scoped component. It keeps a reference to the app-wide SingletonCImpl so each use
   * case it builds can take its repository from there. Each view model provider is a final field
   * set once, and each one must be paired with exactly one key in getHiltViewModelMap.
   */
  public static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
    /**
     * Parent component. All repositories and the IO dispatcher module come from here, never from
     * this class, so use cases built here share whatever instances those providers hand out.
     */
    public final SingletonCImpl singletonCImpl;

    /**
     * Adding a provider field without a matching builder.put below leaves that view model
     * unreachable through the map, even though the field exists.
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

    // Maps each view model's lazy class key name to its provider.
    @Override
    public final LazyClassKeyMap getHiltViewModelMap() {
      // The expected size of 38 matches the 38 put calls below. It only presizes the builder, so a
      // wrong count costs a resize and never loses an entry.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(38);
      // Keys are class-name strings taken from each LazyMapKey holder rather than Class objects,
      // so the view model classes themselves are not touched while the map is being built.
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
      // Guava's build() throws IllegalArgumentException if two puts use the same key. A copied
      // line with an unchanged key name therefore fails the whole lookup instead of silently
      // overwriting an entry.
      ImmutableMap map = builder.build();
      // Values are providers, not view models. No view model is created until its provider's get()
      // is called, so building this map stays cheap whatever its size.
      return new LazyClassKeyMap<>(map);
    }

    @Override
    public final ImmutableMap getHiltViewModelAssistedMap() {
      // No view model in this component is registered for assisted injection, so the assisted map
      // is always the shared empty immutable map. Callers receive no entries and cannot add any.
      return ImmutableMap.of();
    }

    /**
     * Every factory method below returns a new use case on each call. Only the repository and
     * dispatcher passed in come from the parent component. The cast is needed because the provider
     * is raw and get() returns Object. A provider bound to the wrong type fails here with
     * ClassCastException when the method runs, not when the component is built.
     */
    public final DeleteSceneUseCase deleteSceneUseCase() {
      // The dispatcher is fetched through the static providesIoDispatcher(appModule) on every
      // call, so all use cases take it from the same module instance.
      return new DeleteSceneUseCase((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final FamilySettingUseCase familySettingUseCase() {
      // binding18 is the source of FamilySettingRepository, and this method is its only consumer
      // in this class.
      return new FamilySettingUseCase((FamilySettingRepository) singletonCImpl.binding18.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final GenerateIconStyleUseCase generateIconStyleUseCase() {
      return new GenerateIconStyleUseCase((ExtRepository) singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final InitializeSceneChangeUseCase initializeSceneChangeUseCase() {
      return new InitializeSceneChangeUseCase((EditSceneRepository) singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadConditionAllUseCase loadConditionAllUseCase() {
      // binding15 backs four use cases: this one, LoadConditionItemUseCase,
      // LoadExtendConditionItemUseCase and LocateCityByCoordinateUseCase. Changing what binding15
      // returns affects all four.
      return new LoadConditionAllUseCase((ConditionRepository) singletonCImpl.binding15.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadConditionItemUseCase loadConditionItemUseCase() {
      return new LoadConditionItemUseCase((ConditionRepository) singletonCImpl.binding15.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadEditSceneUseCase loadEditSceneUseCase() {
      // editSceneRepositoryProvider feeds four use cases: initialize, load, load status conditions
      // and remove action. They all see the repository that provider returns.
      return new LoadEditSceneUseCase((EditSceneRepository) singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadEditStatusConditionsUseCase loadEditStatusConditionsUseCase() {
      return new LoadEditStatusConditionsUseCase((EditSceneRepository) singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadExtendConditionItemUseCase loadExtendConditionItemUseCase() {
      return new LoadExtendConditionItemUseCase((ConditionRepository) singletonCImpl.binding15.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadIconStyleUseCase loadIconStyleUseCase() {
      return new LoadIconStyleUseCase((ExtRepository) singletonCImpl.extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadNormalAutomationListUseCase loadNormalAutomationListUseCase() {
      // The cached and "FromRemote" variants of the automation and manual lists all take the same
      // sceneRepositoryProvider. The difference between them lies in the use case class, not in
      // the wiring here.
      return new LoadNormalAutomationListUseCase((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote(
        ) {
      return new LoadNormalAutomationListUseCaseFromRemote((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadNormalManualListUseCase loadNormalManualListUseCase() {
      return new LoadNormalManualListUseCase((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote() {
      return new LoadNormalManualListUseCaseFromRemote((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadRecommendListUseCase loadRecommendListUseCase() {
      return new LoadRecommendListUseCase((RecommendRepository) singletonCImpl.recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LocateCityByCoordinateUseCase locateCityByCoordinateUseCase() {
      return new LocateCityByCoordinateUseCase((ConditionRepository) singletonCImpl.binding15.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final RefreshSecuritySwitchUseCase refreshSecuritySwitchUseCase() {
      // binding19 supplies ActionRepository, and this method is its only consumer in this class.
      return new RefreshSecuritySwitchUseCase((ActionRepository) singletonCImpl.binding19.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final RemoveActionUseCase removeActionUseCase() {
      return new RemoveActionUseCase((EditSceneRepository) singletonCImpl.editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Provider that picks what to build by its numeric id. It holds all three component levels so
     * a case can reach bindings at singleton, activity-retained or view-model scope without extra
     * lookups.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      /**
       * The id is fixed at construction and selects a branch in get(). Each SwitchingProvider
       * instance therefore always builds the same kind of object.
       */
      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Each branch's result has to be cast to T, and that cast cannot be checked because of
       * erasure, hence the suppression. A mismatched id and T would surface as a
       * ClassCastException at the caller.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // An id with no matching case throws AssertionError carrying that id. The failure happens
        // on the first get(), and the provider never returns null.
        switch (id) {
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
