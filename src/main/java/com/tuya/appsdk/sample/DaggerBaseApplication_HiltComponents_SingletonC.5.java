package com.tuya.appsdk.sample;

import com.google.common.collect.ImmutableMap;
import com.calverex.smart.scene.action.delay.DelayActivity;
import com.calverex.smart.scene.action.delay.DelayViewModel_HiltModules;
import com.calverex.smart.scene.action.delay.DelayViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.action.push.MessagePushViewModel_HiltModules;
import com.calverex.smart.scene.action.push.MessagePushViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.condition.member.LockMemberViewModel_HiltModules;
import com.calverex.smart.scene.condition.member.LockMemberViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel_HiltModules;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.condition.timer.TimerViewModel_HiltModules;
import com.calverex.smart.scene.condition.timer.TimerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel_HiltModules;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel_HiltModules;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel_HiltModules;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity;
import com.calverex.smart.scene.home.automation.AutomationListViewModel_HiltModules;
import com.calverex.smart.scene.home.automation.AutomationListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel_HiltModules;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel_HiltModules;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel_HiltModules;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_HiltModules;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel_HiltModules;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.manual.ManualListViewModel_HiltModules;
import com.calverex.smart.scene.home.manual.ManualListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel_HiltModules;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.sort.SceneSortViewModel_HiltModules;
import com.calverex.smart.scene.home.sort.SceneSortViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_HiltModules;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel_HiltModules;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel_HiltModules;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel_HiltModules;
import com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel_HiltModules;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calverex.smart.scene.record.list.SceneLogsViewModel_HiltModules;
import com.calverex.smart.scene.record.list.SceneLogsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.DaggerGenerated;
import dagger.internal.LazyClassKeyMap;

/**
 * Holds the component implementations wired from the application singleton downward. Each child
 * component receives its parents in its constructor and keeps them, so a binding in an outer scope
 * can be reached from an inner one.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

    /**
     * Activity-level component. One instance is tied to one activity and lives inside one retained
     * component, which in turn lives inside the single application component.
     */
    public static final class ActivityCImpl extends BaseApplication_HiltComponents.ActivityC {
        /**
         * Self-reference kept as a field so that child builders can be handed this component the
         * same way as the two parent references below.
         */
        public final ActivityCImpl activityCImpl = this;
        /**
         * The parent components are fixed at construction and never reassigned. Every child built
         * here shares these same instances rather than creating its own.
         */
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Both parents are stored without a null check. A null here shows up only later, when a
         * ViewModel or fragment component is first built from this activity.
         */
        public ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        // Keys of the Hilt-injected ViewModels, looked up lazily by class name.
        @Override
        public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // The sizing hint matches the 38 entries put below. If the count changes, the map is
            // still built correctly, because Guava's builder grows past the hint. Updating it only
            // keeps the initial allocation exact.
            ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(38);
            // Entries are kept in alphabetical order of ViewModel class name. Lookup is by key, so
            // the order does not affect behaviour, but keeping it makes a missing or repeated
            // entry easy to spot. Each key is a class name string rather than a Class object,
            // which is why the map is later wrapped for lazy class lookup.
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
            // Guava's build() throws IllegalArgumentException if the same key was put twice. A
            // null key or value is rejected by put() with NullPointerException. Adding a ViewModel
            // whose key already appears above therefore fails here, on every call, rather than
            // silently replacing the earlier entry.
            ImmutableMap map = builder.build();
            // The wrapper lets callers look entries up by class while the underlying map stays
            // keyed by name strings. A class whose name is not among the 38 keys has no entry.
            LazyClassKeyMap keyMap = new LazyClassKeyMap<>(map);
            // The ViewModel builder is given the singleton and retained parents but not this
            // activity component. ViewModels created through it therefore cannot depend on
            // activity-scoped bindings, which matters because a ViewModel can outlive the activity
            // that first requested it.
            ViewModelCBuilder viewModelCBuilder = new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
            // A new map and a new factory are built on every call; nothing is cached on this
            // component. Callers that invoke this repeatedly pay for rebuilding all 38 entries
            // each time.
            return new DefaultViewModelFactories.InternalFactoryFactory(keyMap, viewModelCBuilder);
        }

        /**
         * Each call returns a fresh builder. Fragment components created from it share this
         * activity's parents but are otherwise independent of one another.
         */
        @Override
        public final FragmentComponentBuilder fragmentComponentBuilder() {
            // The three parents are read into locals and then passed in order: singleton,
            // retained, activity. Swapping the two middle-scope arguments would not compile only
            // if their types differ, so the order of parameters must be kept as the constructor
            // declares it.
            ActivityRetainedCImpl activityRetainedCImpl = this.activityRetainedCImpl;
            ActivityCImpl activityCImpl = this.activityCImpl;
            SingletonCImpl singletonCImpl = this.singletonCImpl;
            // The fragment builder receives all three enclosing components. A fragment component
            // built from it can therefore reach application, retained and activity bindings.
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        /**
         * This and the following inject methods have empty bodies, so calling them writes nothing
         * into the activity. Any field the activity expects to be filled by injection remains at
         * its default value. Adding an injected field to one of these activities requires a body
         * that assigns it.
         */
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

        /**
         * No ViewModel key for DeviceCalTypeActivity appears in the map above. If this activity
         * requests a Hilt ViewModel by its own class, the lookup will find no entry.
         */
        @Override
        public final void injectDeviceCalTypeActivity(DeviceCalTypeActivity activity) {}

        @Override
        public final void injectDeviceChooseActivity(DeviceChooseActivity activity) {}
    }
}
