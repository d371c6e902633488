package com.tuya.appsdk.sample;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity;
import com.calverex.smart.scene.action.push.MessagePushActivity;
import com.calverex.smart.scene.action.push.ShoppingServiceFragment;
import com.calverex.smart.scene.business.roomtag.DefaultRoomTagViewModelDelegateModule;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity;
import com.calverex.smart.scene.condition.member.LockMemberActivity;
import com.calverex.smart.scene.condition.timer.TimerActivity;
import com.calverex.smart.scene.condition.timer.TimerOptionActivity;
import com.calverex.smart.scene.condition.weather.WeatherListActivity;
import com.calverex.smart.scene.condition.weather.detail.SunTimerDialogFragment;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity;
import com.calverex.smart.scene.condition.weather.detail.WeatherEnumFragment;
import com.calverex.smart.scene.construct.detail.ActionDeviceDialogFragment;
import com.calverex.smart.scene.construct.detail.ActionDialogFragment;
import com.calverex.smart.scene.construct.detail.ConditionDeviceDialogFragment;
import com.calverex.smart.scene.construct.detail.ConditionDialogFragment;
import com.calverex.smart.scene.construct.detail.SceneDetailActionFragment;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment;
import com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment;
import com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment;
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity;
import com.calverex.smart.scene.construct.extension.IconStyleActivity;
import com.calverex.smart.scene.construct.extension.IconStyleV2Activity;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment;
import com.calverex.smart.scene.construct.guide.ConstructActionFragment;
import com.calverex.smart.scene.construct.guide.ConstructConditionDeviceDialogFragment;
import com.calverex.smart.scene.construct.guide.ConstructConditionFragment;
import com.calverex.smart.scene.device.choose.DeviceChooseFragment;
import com.calverex.smart.scene.device.datapoint.ActionDeviceLoadingFragment;
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceOtherTypeFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceStructTypePropertyListFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragment;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule;
import com.calverex.smart.scene.home.dashboard.NoneUISceneFragment;
import com.calverex.smart.scene.home.dashboard.SceneDashboardFragment;
import com.calverex.smart.scene.home.device.DeviceScenesActivity;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.calverex.smart.scene.home.invalid.SceneInvalidFragment;
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment;
import com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment;
import com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeHomeAutomationListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeHomeManualListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment;
import com.calverex.smart.scene.home.sort.SceneSortActivity;
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment;
import com.calverex.smart.scene.home.widget.GuideDialogFragment;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendDialogFragment;
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity;
import com.calverex.smart.scene.recommend.list.RecommendListFragment;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendV2ListActivity;
import com.calverex.smart.scene.recommend.optimize.OptimizeHomeRecommendV2ListFragment;
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity;
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity;
import com.calverex.smart.scene.record.list.SceneLogsActivity;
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
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Holds the component implementations and their builders for the application. Components nest
 * singleton, then activity-retained, then activity or view model, then fragment. Each builder
 * keeps the parent components it was created from and hands them to the child it builds.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

    /**
     * This builder and the view-level types that follow add no members of their own beyond what
     * their supertypes declare.
     */
    public static final class ServiceCBuilder implements BaseApplication_HiltComponents.ServiceC.Builder {
    }

    public static final class ViewCBuilder implements BaseApplication_HiltComponents.ViewC.Builder {
    }

    public static final class ViewCImpl extends BaseApplication_HiltComponents.ViewC {
    }

    public static final class ViewWithFragmentCBuilder implements BaseApplication_HiltComponents.ViewWithFragmentC.Builder {
    }

    public static final class ViewWithFragmentCImpl extends BaseApplication_HiltComponents.ViewWithFragmentC {
    }

    /**
     * Activity-level component. Every inject method here has an empty body, so injecting any
     * listed activity leaves its fields exactly as they were.
     */
    public static final class ActivityCImpl extends BaseApplication_HiltComponents.ActivityC {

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
     * Fragment-level component. It must be built with the activity component of the hosting
     * activity, because the view model factory is taken from that component.
     */
    public static final class FragmentCImpl extends BaseApplication_HiltComponents.FragmentC {
        public final ActivityCImpl activityCImpl;

        public FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            // The view model factory for every fragment in this component is read from this
            // reference.
            this.activityCImpl = activityCImpl;
        }

        // Fragments share the view model factory of their hosting activity.
        @Override
        public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        /**
         * As in the activity component, each fragment inject method has an empty body and leaves
         * the fragment unchanged.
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
     * Builder for the activity-retained level. Every component it builds receives the singleton
     * component given at construction, so all of them share that one singleton.
     */
    public static final class ActivityRetainedCBuilder
            implements BaseApplication_HiltComponents.ActivityRetainedC.Builder {
        /**
         * Set through the savedStateHandleHolder setter. It stays null until that setter runs.
         */
        public SavedStateHandleHolder savedStateHandleHolder;
        public final SingletonCImpl singletonCImpl;

        public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            // Fixed for the builder's lifetime. Every retained component it builds refers to this
            // same singleton.
            this.singletonCImpl = singletonCImpl;
        }

        /**
         * Stores the holder as given, with no check of its own, unlike fragment() and activity().
         * Build hands it to Preconditions.a before any module or component is created. A second
         * call replaces the first value.
         */
        @Override
        public final ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            this.savedStateHandleHolder = holder;
            return this;
        }

        @Override
        public final ActivityRetainedComponent build() {
            Preconditions.a(SavedStateHandleHolder.class, savedStateHandleHolder);
            // Each build call creates fresh module instances, so two retained components never
            // share these module objects.
            DefaultRoomTagViewModelDelegateModule defaultRoomTagViewModelDelegateModule =
                    new DefaultRoomTagViewModelDelegateModule();
            SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModule =
                    new SceneOperateViewModelDelegateModule();
            SingletonCImpl singletonCImpl = this.singletonCImpl;
            // The two module instances go to the new retained component along with the shared
            // singleton. The holder checked above is not among the constructor arguments.
            return new ActivityRetainedCImpl(singletonCImpl, defaultRoomTagViewModelDelegateModule, sceneOperateViewModelDelegateModule);
        }
    }

    /**
     * Builds one view model component per build call from the singleton and retained components
     * fixed at construction. Build passes each stored value to Preconditions.a, paired with the
     * type it is expected as, before creating the component.
     */
    public static final class ViewModelCBuilder implements BaseApplication_HiltComponents.ViewModelC.Builder {
        /**
         * Both this field and the lifecycle below stay null until their setters are called.
         */
        public SavedStateHandle savedStateHandle;
        public RetainedLifecycleImpl retainedLifecycle;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Both parents are fixed here. Repeated builds from one builder all hang under the same
         * retained component.
         */
        public ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * Each setter returns the same builder so calls can be chained. Calling a setter again
         * replaces the earlier value.
         */
        @Override
        public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public final ViewModelComponentBuilder viewModelLifecycle(RetainedLifecycleImpl lifecycle) {
            this.retainedLifecycle = lifecycle;
            return this;
        }

        @Override
        public final ViewModelComponent build() {
            Preconditions.a(SavedStateHandle.class, savedStateHandle);
            // The field is typed RetainedLifecycleImpl, but it is paired here with
            // ViewModelLifecycle.class rather than its own class.
            Preconditions.a(ViewModelLifecycle.class, retainedLifecycle);
            // The new view model component is tied to the retained component this builder was
            // created with. View models built through it therefore share that retained scope.
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl);
        }
    }

    /**
     * Fragment component builder. Build passes its three parent components through unchanged, so
     * the fragment component sees the same activity component as the builder that made it.
     */
    public static final class FragmentCBuilder implements BaseApplication_HiltComponents.FragmentC.Builder {
        /**
         * Holds the last non-null fragment passed to fragment(). It stays null until then.
         */
        public Fragment fragment;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;
        public final ActivityCImpl activityCImpl;

        /**
         * All three parents are fixed here. Only the fragment varies between builds from one
         * builder.
         */
        public FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public final FragmentComponentBuilder fragment(Fragment fragment) {
            // Calling getClass() on a null fragment throws NullPointerException, so null is
            // rejected here before the field is assigned. A builder given null keeps whatever
            // fragment it held before.
            fragment.getClass();
            this.fragment = fragment;
            return this;
        }

        @Override
        public final FragmentComponent build() {
            // Build passes the stored fragment to Preconditions.a before the component is created.
            // The parents are read into locals and handed on in constructor order.
            Preconditions.a(Fragment.class, fragment);
            ActivityRetainedCImpl activityRetainedCImpl = this.activityRetainedCImpl;
            ActivityCImpl activityCImpl = this.activityCImpl;
            SingletonCImpl singletonCImpl = this.singletonCImpl;
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }
    }

    /**
     * Activity component builder. The singleton and retained components are fixed at construction.
     * Only the activity is supplied per build.
     */
    public static final class ActivityCBuilder implements BaseApplication_HiltComponents.ActivityC.Builder {
        /**
         * Holds the last non-null activity passed to activity(). It stays null until then.
         */
        public Activity activity;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Both parents are fixed here. Repeated builds share the same retained component.
         */
        public ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public final ActivityComponentBuilder activity(Activity activity) {
            // Calling getClass() on a null activity throws NullPointerException before the
            // assignment runs, so null never reaches the field. Any earlier activity value is
            // kept.
            activity.getClass();
            this.activity = activity;
            return this;
        }

        @Override
        public final ActivityComponent build() {
            // The activity is passed to Preconditions.a before construction. The new component
            // receives only the two parents held by this builder.
            Preconditions.a(Activity.class, activity);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl);
        }
    }
}
