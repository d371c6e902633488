/*
 * Declares the application's Hilt component tree: SingletonC at the root, ActivityRetainedC and
 * ServiceC under it, ActivityC and ViewModelC under ActivityRetainedC, FragmentC and ViewC under
 * ActivityC, and ViewWithFragmentC under FragmentC. A parent learns of a child through a builder
 * module in its module list, which binds the child's Builder to Hilt's matching builder interface.
 * The parent then hands that builder out through a component-manager entry point it implements,
 * which is how Hilt's managers create child components at runtime. The injector interfaces each
 * component implements decide which Android classes it can inject.
 */
package com.tuya.appsdk.sample;

import com.calverex.smart.device.cynerio.data.provider.RepositoryProvider;
import com.calverex.smart.device.cynerio.usecase.api.di.entrypoint.DispatcherEntryPoint;
import com.calverex.smart.device.cynerio.usecase.api.di.entrypoint.UsecaseEntryPoint;
import com.calverex.smart.device.cynerio.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.cynerio.usecase.provider.UsecaseProvider;
import com.calverex.smart.scene.action.delay.DelayActivity_GeneratedInjector;
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity_GeneratedInjector;
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity_GeneratedInjector;
import com.calverex.smart.scene.action.push.MessagePushActivity_GeneratedInjector;
import com.calverex.smart.scene.action.push.ShoppingServiceFragment_GeneratedInjector;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity_GeneratedInjector;
import com.calverex.smart.scene.condition.member.LockMemberActivity_GeneratedInjector;
import com.calverex.smart.scene.condition.position.ChooseCityActivity_GeneratedInjector;
import com.calverex.smart.scene.condition.service.SceneConditionServiceImpl;
import com.calverex.smart.scene.condition.timer.TimerActivity_GeneratedInjector;
import com.calverex.smart.scene.condition.timer.TimerOptionActivity_GeneratedInjector;
import com.calverex.smart.scene.condition.weather.WeatherListActivity_GeneratedInjector;
import com.calverex.smart.scene.condition.weather.detail.SunTimerDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.condition.weather.detail.WeatherEnumFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.aircaft.DefaultPlugSceneConstructRouterServiceImpl;
import com.calverex.smart.scene.construct.aircaft.PlugEditScenePedestalServiceImpl;
import com.calverex.smart.scene.construct.detail.ActionDeviceDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.detail.ActionDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.detail.ConditionDeviceDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.detail.ConditionDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.detail.SceneDetailActionFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity_GeneratedInjector;
import com.calverex.smart.scene.construct.extension.IconStyleActivity_GeneratedInjector;
import com.calverex.smart.scene.construct.extension.IconStyleV2Activity_GeneratedInjector;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.guide.ConstructActionFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.guide.ConstructConditionDeviceDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.guide.ConstructConditionFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity_GeneratedInjector;
import com.calverex.smart.scene.construct.service.SceneConstructServiceImpl;
import com.calverex.smart.scene.construct.zigbee.DefaultPlugZigbeeValidatorFactoryServiceImpl;
import com.calverex.smart.scene.core.di.AppModule;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity_GeneratedInjector;
import com.calverex.smart.scene.device.choose.DeviceChooseFragment_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.ActionDeviceLoadingFragment_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.detail.DeviceOtherTypeFragment_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.detail.DeviceStructTypePropertyListFragment_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragment_GeneratedInjector;
import com.calverex.smart.scene.device.service.SceneDeviceServiceImpl;
import com.calverex.smart.scene.home.SceneHomePipeLine;
import com.calverex.smart.scene.home.aircraft.PlugHomeScenePedestalServiceImpl;
import com.calverex.smart.scene.home.dashboard.NoneUISceneFragment_GeneratedInjector;
import com.calverex.smart.scene.home.dashboard.SceneDashboardFragment_GeneratedInjector;
import com.calverex.smart.scene.home.device.DeviceScenesActivity_GeneratedInjector;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment_GeneratedInjector;
import com.calverex.smart.scene.home.homecard.FamilyScheduleMemoryRepo;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity_GeneratedInjector;
import com.calverex.smart.scene.home.invalid.SceneInvalidFragment_GeneratedInjector;
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment_GeneratedInjector;
import com.calverex.smart.scene.home.optimize.OptimizeHomeAutomationListFragment_GeneratedInjector;
import com.calverex.smart.scene.home.optimize.OptimizeHomeManualListFragment_GeneratedInjector;
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment_GeneratedInjector;
import com.calverex.smart.scene.home.service.A11ySceneServiceImpl;
import com.calverex.smart.scene.home.service.HomeServiceImpl;
import com.calverex.smart.scene.home.sort.SceneSortActivity_GeneratedInjector;
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment_GeneratedInjector;
import com.calverex.smart.scene.home.widget.GuideDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.recommend.dialog.RecommendDialogManager;
import com.calverex.smart.scene.recommend.list.RecommendListFragment_GeneratedInjector;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendV2ListActivity_GeneratedInjector;
import com.calverex.smart.scene.recommend.optimize.OptimizeHomeRecommendV2ListFragment_GeneratedInjector;
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.record.list.SceneLogsActivity_GeneratedInjector;
import com.tuya.appsdk.sample.main.MainSampleListActivity_GeneratedInjector;
import com.calverex.smart.scene.repository.di.RepositoryModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import jakarta.inject.Singleton;

/**
 * Holder class with no state; each nested type is either a builder module or a component.
 */
public final class BaseApplication_HiltComponents {

  /**
   * Registers ViewWithFragmentC as a subcomponent of whichever component lists this module;
   * FragmentC is the one that does, so views attached to fragments get a child of the fragment's
   * component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    /**
     * Lets a request for the generic ViewWithFragmentComponentBuilder receive
     * ViewWithFragmentC.Builder; FragmentC exposes it through
     * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, so this module and that
     * entry point must stay in the same component.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Makes FragmentC a child of ActivityC, the only component listing this module, so fragment
   * bindings can draw on activity-scoped ones.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    /**
     * Binds FragmentC.Builder to FragmentComponentBuilder, the type ActivityC hands out through
     * FragmentComponentManager.FragmentComponentBuilderEntryPoint when a fragment's component is
     * created.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installs ViewC under ActivityC, so views without a fragment get a component whose parent is
   * the activity's.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    /**
     * Exposes ViewC.Builder as ViewComponentBuilder, the type ActivityC returns from
     * ViewComponentManager.ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Places ViewModelC under ActivityRetainedC rather than ActivityC, so ViewModel bindings can use
   * retained-scope objects but cannot reach activity-scoped ones.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    /**
     * Supplies ViewModelComponentBuilder; ActivityC can reach it through its ViewModel factory
     * entry points because it is a descendant of ActivityRetainedC, where this module is
     * installed.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Makes ActivityC a child of ActivityRetainedC, the only component listing this module, so each
   * activity graph sits inside its retained graph.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    /**
     * Binds ActivityC.Builder to ActivityComponentBuilder, which ActivityRetainedC returns through
     * ActivityComponentManager.ActivityComponentBuilderEntryPoint when an activity's component is
     * needed.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Registers ActivityRetainedC under SingletonC, giving each retained-activity graph access to
   * application singletons.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
    /**
     * Binds ActivityRetainedC.Builder to ActivityRetainedComponentBuilder, reached through
     * SingletonC's
     * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Registers ServiceC directly under SingletonC, so services get singleton bindings but no
   * activity or retained ones.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
    /**
     * Binds ServiceC.Builder to ServiceComponentBuilder for
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint, which SingletonC implements.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Root component; its modules mix the context, repository, use-case and dispatcher providers
   * with the builder modules of its two direct children. Hilt_BaseApplication creates AppModule,
   * DispatcherProvider, RepositoryModule, RepositoryProvider and UsecaseProvider with no-argument
   * constructors, so each must keep one. The two scope annotations let bindings marked with either
   * the jakarta or the javax singleton annotation be cached at this level. The interface list
   * makes SingletonC the implementation of every listed router, use-case, pedestal and builder
   * entry point.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          DispatcherProvider.class,
          RepositoryModule.class,
          RepositoryProvider.class,
          UsecaseProvider.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements BaseApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      DispatcherEntryPoint,
      UsecaseEntryPoint,
      SceneConditionServiceImpl.RouterEntryPoint,
      DefaultPlugSceneConstructRouterServiceImpl.RouterEntryPoint,
      PlugEditScenePedestalServiceImpl.EditScenePedestal,
      PlugEditScenePedestalServiceImpl.ScenePedestal,
      SceneConstructServiceImpl.RouterEntryPoint,
      DefaultPlugZigbeeValidatorFactoryServiceImpl.ZigbeeLocalSceneValidateUCEntryPoint,
      SceneDeviceServiceImpl.RouterEntryPoint,
      SceneHomePipeLine.SceneInitEntryPoint,
      PlugHomeScenePedestalServiceImpl.ScenePedestal,
      FamilyScheduleMemoryRepo.ScheduleEntryPoint,
      A11ySceneServiceImpl.RouterEntryPoint,
      HomeServiceImpl.RouterEntryPoint,
      RecommendDialogManager.DeviceRecommendListUseCase {
    // Satisfies an accessor declared by one of the implemented interfaces by forwarding to
    // getLoadSceneDetailUseCase(), which SingletonC inherits unimplemented from a supertype, so
    // both names resolve through one binding.
    @Override
    public LoadSceneDetailUseCase getLoadSceneDetailUC() {
      // The forwarded call follows LoadSceneDetailUseCase's own binding, so scoping and
      // construction are decided there, not here.
      return getLoadSceneDetailUseCase();
    }

    // Same bridging for RefreshNormalListUseCase: getRefreshNormalSceneUsecase() forwards to the
    // inherited abstract getRefreshNormalListUC(), so both names resolve through one binding.
    @Override
    public RefreshNormalListUseCase getRefreshNormalSceneUsecase() {
      return getRefreshNormalListUC();
    }
  }

  /**
   * Lives as long as an activity across configuration changes; it owns the builder modules for
   * ActivityC and ViewModelC, so both kinds of child share its retained-scope objects, and it
   * pairs ActivityCBuilderModule with ActivityComponentManager.ActivityComponentBuilderEntryPoint.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedComponentManager obtains this builder through SingletonC's entry point and
    // calls build() to create an ActivityRetainedC.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Injects each activity whose injector interface appears in this list, including
   * MainSampleListActivity from the sample package; the list must include an activity's injector
   * for this component to inject it. It also implements the ViewModel factory entry points and the
   * fragment and view builder entry points, whose builders come from the two modules it lists. As
   * a child of ActivityRetainedC, it sees retained and singleton bindings in addition to
   * activity-scoped ones.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements DelayActivity_GeneratedInjector,
      ChooseLinkageActivity_GeneratedInjector,
      LinkageTypeListActivity_GeneratedInjector,
      MessagePushActivity_GeneratedInjector,
      GeofencingModeActivity_GeneratedInjector,
      LockMemberActivity_GeneratedInjector,
      ChooseCityActivity_GeneratedInjector,
      TimerActivity_GeneratedInjector,
      TimerOptionActivity_GeneratedInjector,
      WeatherListActivity_GeneratedInjector,
      WeatherDetailActivity_GeneratedInjector,
      SceneDetailActivity_GeneratedInjector,
      EffectivePeriodActivity_GeneratedInjector,
      IconStyleActivity_GeneratedInjector,
      IconStyleV2Activity_GeneratedInjector,
      ConstructGuideActivity_GeneratedInjector,
      DeviceChooseActivity_GeneratedInjector,
      ActionDatapointListActivity_GeneratedInjector,
      ConditionDatapointListActivity_GeneratedInjector,
      EditActionDatapointListActivity_GeneratedInjector,
      DeviceCalTypeActivity_GeneratedInjector,
      DeviceConditionDetailActivity_GeneratedInjector,
      DeviceScenesActivity_GeneratedInjector,
      SceneInvalidDialogActivity_GeneratedInjector,
      SceneSortActivity_GeneratedInjector,
      RecommendDetailActivity_GeneratedInjector,
      MoreRecommendV2ListActivity_GeneratedInjector,
      SceneLogDetailActivity_GeneratedInjector,
      ExceptionDetailActivity_GeneratedInjector,
      SceneLogsActivity_GeneratedInjector,
      MainSampleListActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentManager gets this builder from ActivityRetainedC; the
    // ActivityComponentBuilder it extends takes the activity instance before build().
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC that lists no modules of its own and implements
   * HiltViewModelFactory.ViewModelFactoriesEntryPoint, which the ViewModel factory reads when
   * creating a ViewModel.
   */
  @Subcomponent
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Builder bound in ViewModelCBuilderModule; the ViewModelComponentBuilder it extends receives
     * a SavedStateHandle before build().
     */
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component for views hosted directly by an activity; as a child of ActivityC it can inject
   * activity-scoped objects but nothing fragment-scoped.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewComponentManager builds ViewC through this builder, taking it from ActivityC's
     * ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Injects each fragment whose injector interface is in this list, and lists
   * ViewWithFragmentCBuilderModule so views inside those fragments get a child of this component.
   * DefaultViewModelFactories.FragmentEntryPoint gives fragments the same ViewModel factory path
   * activities use. Fragment scope sits under ActivityC, so a fragment can inject objects scoped
   * to its host activity.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements ShoppingServiceFragment_GeneratedInjector,
      SunTimerDialogFragment_GeneratedInjector,
      WeatherEnumFragment_GeneratedInjector,
      ActionDeviceDialogFragment_GeneratedInjector,
      ActionDialogFragment_GeneratedInjector,
      ConditionDeviceDialogFragment_GeneratedInjector,
      ConditionDialogFragment_GeneratedInjector,
      SceneDetailActionFragment_GeneratedInjector,
      SceneDetailConditionFragment_GeneratedInjector,
      StatusConditionDialogFragment_GeneratedInjector,
      SceneEffectScopeSettingFragment_GeneratedInjector,
      SceneExtensionInfoFragment_GeneratedInjector,
      ConstructActionFragment_GeneratedInjector,
      ConstructConditionDeviceDialogFragment_GeneratedInjector,
      ConstructConditionFragment_GeneratedInjector,
      DeviceChooseFragment_GeneratedInjector,
      ActionDeviceLoadingFragment_GeneratedInjector,
      DeviceOtherTypeFragment_GeneratedInjector,
      DeviceStructTypePropertyListFragment_GeneratedInjector,
      DeviceTempTypeFragment_GeneratedInjector,
      DeviceValueTypeFragment_GeneratedInjector,
      NoneUISceneFragment_GeneratedInjector,
      SceneDashboardFragment_GeneratedInjector,
      ExecuteResultFragment_GeneratedInjector,
      SceneInvalidFragment_GeneratedInjector,
      DelayExecutionSettingDialogFragment_GeneratedInjector,
      SceneOfflineDeviceListDialogFragment_GeneratedInjector,
      OptimizeAutomationListFragment_GeneratedInjector,
      OptimizeHomeAutomationListFragment_GeneratedInjector,
      OptimizeHomeManualListFragment_GeneratedInjector,
      OptimizeManualListFragment_GeneratedInjector,
      SceneViewPagerFragment_GeneratedInjector,
      GuideDialogFragment_GeneratedInjector,
      DeviceRecommendDialogFragment_GeneratedInjector,
      RecommendListFragment_GeneratedInjector,
      OptimizeHomeRecommendV2ListFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // FragmentComponentManager creates FragmentC through this builder, which ActivityC exposes, so
    // the host activity's component must exist before a fragment can be injected.
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Service-lifetime component beside ActivityRetainedC under SingletonC, so services share
   * application singletons but none of the activity graph.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * ServiceComponentManager obtains this builder from SingletonC's
     * ServiceComponentBuilderEntryPoint and passes the service instance before build().
     */
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Carries the same ViewScoped annotation as ViewC but is parented by FragmentC, so views inside
   * a fragment can also reach fragment-scoped bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Builder bound to ViewWithFragmentComponentBuilder in ViewWithFragmentCBuilderModule and
     * handed out through FragmentC's entry point.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
