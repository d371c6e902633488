package com.tuya.appsdk.sample;
import com.calverex.smart.device.cynerio.data.OfflineBusiness;
import com.calverex.smart.device.cynerio.data.provider.RepositoryProvider;
import com.calverex.smart.device.cynerio.data.provider.RepositoryProvider_ProviderCyneRioRepositoryFactory;
import com.calverex.smart.device.cynerio.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.cynerio.usecase.api.di.provider.DispatcherProvider_ProviderIoDispatcherFactory;
import com.calverex.smart.device.cynerio.usecase.api.repository.ICyneRioRepository;
import com.calverex.smart.device.cynerio.usecase.provider.UsecaseProvider;
import com.calverex.smart.device.cynerio.usecase.provider.UsecaseProvider_ProviderCyneRioUsecaseFactory;
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.business.roomtag.DefaultRoomTagViewModelDelegateModule;
import com.calverex.smart.scene.business.roomtag.DefaultRoomTagViewModelDelegateModule_ProvideRoomTagViewModelDelegateFactory;
import com.calverex.smart.scene.core.di.AppModule;
import com.calverex.smart.scene.core.di.AppModule_ProvidesApplicationScopeFactory;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.PreExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.home.LoadFamilyAllRoomTags;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshFamilyAllRoomTags;
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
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

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the component implementations for each scope. Singleton bindings live in SingletonCImpl,
 * and the narrower components keep a reference to it to reach those bindings.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

  /**
   * The application-wide component. The module fields are the single source for every singleton
   * binding. The Provider fields are the handles that other bindings and components call. A
   * dependency is reached through its field, so each field's caching decides whether dependents
   * share one instance.
   */
  public static final class SingletonCImpl extends BaseApplication_HiltComponents.SingletonC {
    public final ApplicationContextModule applicationContextModule;

    public final RepositoryModule repositoryModule;

    public final RepositoryProvider repositoryProvider;

    public final UsecaseProvider usecaseProvider;

    public final DispatcherProvider dispatcherProvider;

    public final AppModule appModule;

    public final Provider sceneServiceProvider;

    public final Provider sceneDataBaseProvider;

    public final Provider scenePedestalRepositoryProvider;

    public final Provider editScenePedestalRepositoryProvider;

    public final Provider deviceDataSourceProvider;

    public final Provider roomTagUseCaseProvider;

    public final Provider cyneRioRepositoryProvider;

    /**
     * A single provider class serves every singleton binding, with the id choosing which one to
     * build. Each id must match the binding it was created for. Reusing or swapping an id makes a
     * field silently hand out the wrong type, which the unchecked cast only exposes later as a
     * ClassCastException at the call site.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      // Builds the singleton binding selected by id.
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case builds a fresh object on every get() call. Any reuse of one instance has to
        // come from the wrapper around the field that holds this provider, not from this switch.
        switch (id) {
          case 0:
          return (T) DispatcherProvider_ProviderIoDispatcherFactory.providerIoDispatcher(singletonCImpl.dispatcherProvider);

          // The use case needs the repository first, so this case calls
          // cyneRioRepositoryProvider.get(), which may in turn run case 2. Ids 1 and 2
          // must therefore never point back at each other, or get() recurses without end.
          case 1:
          return (T) UsecaseProvider_ProviderCyneRioUsecaseFactory.providerCyneRioUsecase(singletonCImpl.usecaseProvider, (ICyneRioRepository) singletonCImpl.cyneRioRepositoryProvider.get());

          // A new OfflineBusiness is created on every call to this case. Nothing here shares it
          // between repositories.
          case 2:
          return (T) RepositoryProvider_ProviderCyneRioRepositoryFactory.providerCyneRioRepository(singletonCImpl.repositoryProvider, new OfflineBusiness());

          case 3:
          return (T) AppModule_ProvidesApplicationScopeFactory.providesApplicationScope(singletonCImpl.appModule);

          case 4:
          return (T) RepositoryModule_ProviderPreferenceStorageFactory.providerPreferenceStorage(singletonCImpl.repositoryModule);

          // The scene repository pulls three other bindings: scene service (6), database (7) and
          // pedestal repository (8). Case 8 pulls the service and database again through the same
          // fields, so whether both repositories see one database depends on how those fields
          // cache.
          case 5:
          return (T) RepositoryModule_ProvideSceneRepositoryFactory.provideSceneRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get(), (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get(), singletonCImpl.applicationContextModule.applicationContext, (ScenePedestalRepository) singletonCImpl.scenePedestalRepositoryProvider.get());

          // Cases 6, 7, 9, 12 and 16 depend only on the module and the application context. They
          // are the leaves that the other repository cases build on.
          case 6:
          return (T) RepositoryModule_ProvideSceneServiceFactory.provideSceneService(singletonCImpl.repositoryModule);

          case 7:
          return (T) RepositoryModule_ProvideSceneDbFactory.provideSceneDb(singletonCImpl.repositoryModule, singletonCImpl.applicationContextModule.applicationContext);

          case 8:
          return (T) RepositoryModule_ProvideScenePedestalRepositoryFactory.provideScenePedestalRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get(), (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get(), singletonCImpl.applicationContextModule.applicationContext);

          case 9:
          return (T) RepositoryModule_ProvideEditScenePedestalRepositoryFactory.provideEditScenePedestalRepository(singletonCImpl.repositoryModule);

          case 10:
          return (T) RepositoryModule_ProvideEditSceneRepositoryFactory.provideEditSceneRepository(singletonCImpl.repositoryModule, (EditScenePedestalRepository) singletonCImpl.editScenePedestalRepositoryProvider.get());

          case 11:
          return (T) RepositoryModule_ProvideDeviceRepositoryFactory.provideDeviceRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get(), (DeviceDataSource) singletonCImpl.deviceDataSourceProvider.get());

          case 12:
          return (T) RepositoryModule_ProvideDeviceDataSourceFactory.provideDeviceDataSource(singletonCImpl.repositoryModule);

          case 13:
          return (T) RepositoryModule_ProvideExtRepositoryFactory.provideExtRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get());

          case 14:
          return (T) RepositoryModule_ProvideRecommendRepositoryFactory.provideRecommendRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get());

          // The room repository is built from the room-tag use case (case 16) reached through its
          // field. It is not built directly, so any caching on that field carries through.
          case 15:
          return (T) RepositoryModule_ProvideRoomRepositoryFactory.provideRoomRepository(singletonCImpl.repositoryModule, (IRoomTagUseCase) singletonCImpl.roomTagUseCaseProvider.get());

          case 16:
          return (T) RepositoryModule_ProvideRoomTagUsecaseFactory.provideRoomTagUsecase(singletonCImpl.repositoryModule);

          case 17:
          return (T) RepositoryModule_ProvideConditionRepositoryFactory.provideConditionRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get(), (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get());

          case 18:
          return (T) RepositoryModule_ProvideFamilyRepositoryFactory.provideFamilyRepository(singletonCImpl.repositoryModule, (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get());

          case 19:
          return (T) RepositoryModule_ProvideActionRepositoryFactory.provideActionRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get());

          case 20:
          return (T) RepositoryModule_ProvideLogRepositoryFactory.provideLogRepository(singletonCImpl.repositoryModule, (ISceneService) singletonCImpl.sceneServiceProvider.get(), (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get());

          // Only ids 0 to 20 are valid. Any other id is a wiring error and fails at once instead
          // of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  public static final class ServiceCImpl extends BaseApplication_HiltComponents.ServiceC {
  }

  /**
   * Component scoped to a retained activity lifetime. It lets activity components and view-model
   * delegates reach singleton bindings and its own retained lifecycle.
   */
  public static final class ActivityRetainedCImpl extends BaseApplication_HiltComponents.ActivityRetainedC {
    /**
     * A self-reference passed to child builders, so they receive this exact instance rather than a
     * copy or a new component.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public final SingletonCImpl singletonCImpl;

    public final SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModule;

    public final DefaultRoomTagViewModelDelegateModule defaultRoomTagViewModelDelegateModule;

    public final Provider providesActivityRetainedLifecycleProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        DefaultRoomTagViewModelDelegateModule defaultRoomTagViewModelDelegateModuleParam,
        SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModuleParam) {
      this.singletonCImpl = singletonCImpl;
      this.sceneOperateViewModelDelegateModule = sceneOperateViewModelDelegateModuleParam;
      this.defaultRoomTagViewModelDelegateModule = defaultRoomTagViewModelDelegateModuleParam;
      // DoubleCheck memoizes the first result, so this component holds exactly one
      // RetainedLifecycleImpl. Dropping the wrapper would give every caller of
      // getActivityRetainedLifecycle a different lifecycle object, and callbacks registered on one
      // would not fire for the others.
      this.providesActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder, but all of them share this component and the singleton
      // component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) providesActivityRetainedLifecycleProvider.get();
    }

    /**
     * Builds a new delegate and new use cases on every call. Only the room repository and the
     * application scope come from singleton providers. The IO dispatcher is requested from the
     * module afresh for each use case.
     */
    public final IRoomTagViewModelDelegate getRoomTagViewModelDelegate() {
      LoadFamilyAllRoomTags loadFamilyAllTags = new LoadFamilyAllRoomTags((RoomRepository) singletonCImpl.roomRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
      RefreshFamilyAllRoomTags refreshAllTags = new RefreshFamilyAllRoomTags((RoomRepository) singletonCImpl.roomRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
      // The application scope, not a shorter-lived one, is handed to the delegate. Work launched
      // there is therefore not cancelled along with this component.
      CoroutineScope scope = (CoroutineScope) singletonCImpl.applicationScopeProvider.get();
      return DefaultRoomTagViewModelDelegateModule_ProvideRoomTagViewModelDelegateFactory.provideRoomTagViewModelDelegate(defaultRoomTagViewModelDelegateModule, loadFamilyAllTags, refreshAllTags, scope);
    }

    /**
     * Returns a new use case per call, built on the singleton scene repository.
     */
    public final LoadSimpleSceneUseCase loadSimpleSceneUseCase() {
      return new LoadSimpleSceneUseCase((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The arguments are built in the order the factory expects its parameters. Both the load and
     * the switch use case go through their own factory methods here, so each delegate gets fresh
     * instances.
     */
    public final SceneOperateViewModelDelegate getSceneOperateViewModelDelegate() {
      LoadSceneDetailUseCase loadSceneDetail = singletonCImpl.getLoadSceneDetailUseCase();
      // ExecuteManualUseCase and PreExecuteManualUseCase take only a dispatcher. They are created
      // inline, with no repository involved.
      ExecuteManualUseCase executeManual = new ExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
      LoadSimpleSceneUseCase loadSimpleScene = loadSimpleSceneUseCase();
      SwitchAutomationUseCase switchAutomation = switchAutomationUseCase();
      PreExecuteManualUseCase preExecuteUseCase = new PreExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
      OperateDelayExecutionUseCase operateDelayExecution = new OperateDelayExecutionUseCase((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
      CoroutineScope scope = (CoroutineScope) singletonCImpl.applicationScopeProvider.get();
      return SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory.provideSceneOperateViewModelDelegate(sceneOperateViewModelDelegateModule, loadSceneDetail, executeManual, loadSimpleScene, switchAutomation, preExecuteUseCase, operateDelayExecution, scope);
    }

    /**
     * Returns a new use case per call, sharing the singleton scene repository with the other scene
     * use cases.
     */
    public final SwitchAutomationUseCase switchAutomationUseCase() {
      return new SwitchAutomationUseCase((SceneRepository) singletonCImpl.sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Ignores any id and always returns a new RetainedLifecycleImpl. It is only correct because
     * the field it feeds is wrapped in DoubleCheck.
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
   * Component for view models. Each Provider field is keyed by a fixed id from 0 to 37.
   */
  public static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
    public final SingletonCImpl singletonCImpl;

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

    public final Provider messagePushViewModelProvider;

    public final Provider moreByCategoryViewModelProvider;

    public final Provider moreExtensionViewModelProvider;

    public final Provider offlineDeviceListViewModelProvider;

    public final Provider recommendDiscoverMoreViewModelProvider;

    public final Provider sceneDetailViewModelProvider;

    public final Provider sceneDipcViewModelProvider;

    public final Provider sceneDkViewModelProvider;

    public final Provider sceneDkWholeHouseViewModelProvider;

    public final Provider sceneExtensionInfoViewModelProvider;

    public final Provider sceneHomeViewModelProvider;

    public final Provider sceneLogsViewModelProvider;

    public final Provider sceneSortViewModelProvider;

    public final Provider timerViewModelProvider;

    public final Provider widgetTypeChooseViewModelProvider;

    public final Provider addNotifyGroupViewModelProvider;

    public final Provider addNotifyMemberViewModelProvider;

    /**
     * The id passed to each provider picks which view model it builds. Each id must stay unique
     * and tied to its field, or a lookup returns the wrong view model. None of these fields is
     * wrapped in DoubleCheck, so each get() builds its view model again unless the provider itself
     * caches.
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
      this.deviceScenesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 10);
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
      this.moreByCategoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 22);
      this.moreExtensionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 23);
      this.offlineDeviceListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 24);
      this.recommendDiscoverMoreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 25);
      this.sceneDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 26);
      this.sceneDipcViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 27);
      this.sceneDkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 28);
      this.sceneDkWholeHouseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 29);
      this.sceneExtensionInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 30);
      this.sceneHomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 31);
      this.sceneLogsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 32);
      this.sceneSortViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 33);
      this.timerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 34);
      this.widgetTypeChooseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 35);
      this.addNotifyGroupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 36);
      this.addNotifyMemberViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 37);
    }
  }
}
