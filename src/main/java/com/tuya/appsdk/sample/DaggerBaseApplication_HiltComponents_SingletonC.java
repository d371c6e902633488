package com.tuya.appsdk.sample;
import com.google.common.collect.ImmutableSet;
import com.calverex.smart.device.cynerio.data.provider.RepositoryProvider;
import com.calverex.smart.device.cynerio.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.cynerio.usecase.api.usecase.IDevCyneRioUsecase;
import com.calverex.smart.device.cynerio.usecase.provider.UsecaseProvider;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.core.di.AppModule;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase;
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase;
import com.calverex.smart.scene.core.domain.edit.AppendEditConditionListUseCase;
import com.calverex.smart.scene.core.domain.edit.AppendEditStatusConditionListUseCase;
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditPreConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneAllFromLocalUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneAllFromRemoteUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneFromLocalUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.calverex.smart.scene.core.domain.homecard.RefreshFamilySchedulesUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceAIGCRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.scene.repository.api.PreferenceStorage;
import com.calverex.smart.scene.repository.api.RecommendRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
import com.calverex.smart.scene.repository.di.RepositoryModule;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {
  /**
   * Holds the six module instances that SingletonCImpl's constructor takes in this same order.
   */
  public static final class Builder {
    public AppModule appModule;

    public ApplicationContextModule applicationContextModule;

    public DispatcherProvider dispatcherProvider;

    public RepositoryModule repositoryModule;

    public RepositoryProvider repositoryProvider;

    public UsecaseProvider usecaseProvider;
  }

  /**
   * Every DoubleCheck provider here creates its binding at most once per SingletonCImpl and
   * returns that same object afterwards, even when called from several threads.
   */
  public static final class SingletonCImpl extends BaseApplication_HiltComponents.SingletonC {
    /**
     * This self-reference is handed to child builders, so they all point back to this one
     * component.
     */
    public final SingletonCImpl singletonCImpl = this;

    public final DispatcherProvider dispatcherProvider;

    public final UsecaseProvider usecaseProvider;

    public final RepositoryProvider repositoryProvider;

    public final AppModule appModule;

    public final RepositoryModule repositoryModule;

    public final ApplicationContextModule applicationContextModule;

    /**
     * The providers use the raw Provider type, so every get() result is cast to the expected
     * interface at its call site. A binding id that produces the wrong type fails only at that
     * cast.
     */
    public final Provider providesIoDispatcherProvider;

    public final Provider cyneRioDependencyProvider;

    public final Provider devCyneRioUsecaseProvider;

    public final Provider applicationScopeProvider;

    public final Provider preferenceStorageProvider;

    public final Provider sceneServiceProvider;

    public final Provider sceneRepositoryDependencyProvider;

    public final Provider scenePedestalRepositoryProvider;

    public final Provider sceneRepositoryProvider;

    public final Provider editScenePedestalRepositoryProvider;

    public final Provider editSceneRepositoryProvider;

    public final Provider deviceRepositoryDependencyProvider;

    public final Provider deviceRepositoryProvider;

    public final Provider extRepositoryProvider;

    public final Provider recommendRepositoryProvider;

    public final Provider switchingId15DependencyProvider;

    public final Provider switchingId15Provider;

    public final Provider switchingId17Provider;

    public final Provider switchingId18Provider;

    public final Provider switchingId19Provider;

    public final Provider switchingId20Provider;

    public SingletonCImpl(AppModule appModuleParam,
        ApplicationContextModule applicationContextModuleParam,
        DispatcherProvider dispatcherProviderParam, RepositoryModule repositoryModuleParam,
        RepositoryProvider repositoryProviderParam, UsecaseProvider usecaseProviderParam) {
      // The modules are stored before any SwitchingProvider is created because the bindings read
      // them back through singletonCImpl.
      this.dispatcherProvider = dispatcherProviderParam;
      this.usecaseProvider = usecaseProviderParam;
      this.repositoryProvider = repositoryProviderParam;
      this.appModule = appModuleParam;
      this.repositoryModule = repositoryModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      // Dependencies are created before the bindings that use them, hence the id order.
      this.providesIoDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 0));
      this.cyneRioDependencyProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 2));
      // The offline reminder use case (id 1) is wrapped after its dependency (id 2).
      this.devCyneRioUsecaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 1));
      this.applicationScopeProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 3));
      this.preferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 4));
      this.sceneServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 6));
      this.sceneRepositoryDependencyProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 7));
      this.scenePedestalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 8));
      // The scene repository is id 5 but is wrapped after ids 6 to 8, which it depends on. Only
      // the wrapping order matters for the field assignment; creation still happens lazily.
      this.sceneRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 5));
      this.editScenePedestalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 9));
      this.editSceneRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 10));
      this.deviceRepositoryDependencyProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 12));
      // The device repository (id 11) follows its dependency (id 12).
      this.deviceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 11));
      this.extRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 13));
      this.recommendRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 14));
      this.switchingId15DependencyProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 16));
      // Id 15 follows its dependency (id 16).
      this.switchingId15Provider = DoubleCheck.provider(new SwitchingProvider<>(this, 15));
      this.switchingId17Provider = DoubleCheck.provider(new SwitchingProvider<>(this, 17));
      this.switchingId18Provider = DoubleCheck.provider(new SwitchingProvider<>(this, 18));
      this.switchingId19Provider = DoubleCheck.provider(new SwitchingProvider<>(this, 19));
      this.switchingId20Provider = DoubleCheck.provider(new SwitchingProvider<>(this, 20));
    }

    @Override
    public final CoroutineDispatcher ioDispatcherPoint() {
      // This path returns the dispatcher cached by DoubleCheck. The use case getters do not go
      // through this provider.
      return (CoroutineDispatcher) providesIoDispatcherProvider.get();
    }

    @Override
    public final IDevCyneRioUsecase cyneRioEntryPoint() {
      return (IDevCyneRioUsecase) devCyneRioUsecaseProvider.get();
    }

    @Override
    public final CoroutineScope getApplicationScope() {
      return (CoroutineScope) applicationScopeProvider.get();
    }

    @Override
    public final ISceneService getSceneService() {
      return (ISceneService) sceneServiceProvider.get();
    }

    @Override
    public final ScenePedestalRepository getScenePedestalRepository() {
      return (ScenePedestalRepository) scenePedestalRepositoryProvider.get();
    }

    @Override
    public final SceneRepository getSceneRepository() {
      return (SceneRepository) sceneRepositoryProvider.get();
    }

    @Override
    public final EditScenePedestalRepository getEditScenePedestalRepository() {
      return (EditScenePedestalRepository) editScenePedestalRepositoryProvider.get();
    }

    @Override
    public final EditSceneRepository getEditSceneRepository() {
      return (EditSceneRepository) editSceneRepositoryProvider.get();
    }

    @Override
    public final DeviceRepository getDeviceRepository() {
      return (DeviceRepository) deviceRepositoryProvider.get();
    }

    @Override
    public final LoadDeviceRecommendListUseCase loadDeviceRecommendListUseCase() {
      // Each call builds a new use case, but the repository is the single cached instance. The
      // dispatcher comes straight from the module method and skips the cached
      // providesIoDispatcherProvider, so the module method runs again on every call.
      return new LoadDeviceRecommendListUseCase((RecommendRepository) recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadDeviceAIGCRecommendListUseCase loadDeviceAIGCRecommendListUseCase() {
      return new LoadDeviceAIGCRecommendListUseCase((RecommendRepository) recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final AppendEditConditionListUseCase getAppendEditConditionsUseCase() {
      return new AppendEditConditionListUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final AppendEditStatusConditionListUseCase getAppendEditStatusConditionsUseCase() {
      return new AppendEditStatusConditionListUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final ClearEditSceneUseCase getClearEditSceneUseCase() {
      return new ClearEditSceneUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadSceneDetailUseCase getLoadSceneDetailUseCase() {
      return new LoadSceneDetailUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final UpdateEditSceneUseCase getUpdateEditSceneUseCase() {
      return new UpdateEditSceneUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadSceneAllFromLocalUseCase getLoadSceneAllFromLocalUseCase() {
      return new LoadSceneAllFromLocalUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadSceneAllFromRemoteUseCase getLoadSceneAllFromRemoteUseCase() {
      return new LoadSceneAllFromRemoteUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadSimpleSceneFromLocalUseCase getLoadSimpleSceneUC() {
      return new LoadSimpleSceneFromLocalUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final RefreshNormalListUseCase getRefreshNormalListUC() {
      return new RefreshNormalListUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final ValidateSceneUseCase getValidateUC() {
      // Validation needs both the device and ext repositories. Both come from shared providers, so
      // every ValidateSceneUseCase sees the same repository instances.
      return new ValidateSceneUseCase((DeviceRepository) deviceRepositoryProvider.get(), (ExtRepository) extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadSceneAllListUseCase getLoadSceneAllListUseCase() {
      // This use case combines the scene list with ext data. It receives the same SceneRepository
      // instance as the other scene use cases.
      return new LoadSceneAllListUseCase((SceneRepository) sceneRepositoryProvider.get(), (ExtRepository) extRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final UpdateEditActionUseCase getUpdateEditActionUseCase() {
      return new UpdateEditActionUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final UpdateEditConditionUseCase getUpdateEditConditionUseCase() {
      return new UpdateEditConditionUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final UpdateEditPreConditionsUseCase getUpdateEditPreConditionsUseCase() {
      return new UpdateEditPreConditionsUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final UpdateEditStatusConditionUseCase getUpdateEditStatusConditionUseCase() {
      return new UpdateEditStatusConditionUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final UpdateSceneExtConditionUseCase getUpdateSceneExtConditionUseCase() {
      return new UpdateSceneExtConditionUseCase((EditSceneRepository) editSceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final LoadGeofenceExplainShownConfig getReadGeoFenceConfigUseCase() {
      // This reader gets no dispatcher, unlike WriteGeofenceExplainShownConfig below, which gets
      // both the storage and the IO dispatcher.
      return new LoadGeofenceExplainShownConfig((PreferenceStorage) preferenceStorageProvider.get());
    }

    @Override
    public final WriteGeofenceExplainShownConfig getWriteGeoFenceConfigUseCase() {
      return new WriteGeofenceExplainShownConfig((PreferenceStorage) preferenceStorageProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final RefreshFamilySchedulesUseCase getRefreshFamilySchedulesUseCase() {
      return new RefreshFamilySchedulesUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final SwitchDbAutomationUseCase getSwitchDbAutomationUC() {
      return new SwitchDbAutomationUseCase((SceneRepository) sceneRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final ValidateSceneWithoutGatewayUseCase getValidateSceneWithoutGatewayUseCase() {
      return new ValidateSceneWithoutGatewayUseCase((DeviceRepository) deviceRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public final RefreshUnifiedRecommendListUseCase getUnifiedRefreshRecommendAllUC() {
      return new RefreshUnifiedRecommendListUseCase((RecommendRepository) recommendRepositoryProvider.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    /**
     * A new empty set is returned on each call, so no value is contributed to this binding.
     */
    @Override
    public final ImmutableSet getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder is returned on every call. Every activity-retained component it builds
      // shares this singleton's providers.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      // Index of the binding this provider creates.
      public final int id;

      /**
       * The id must be one of the values 0 to 20 used in the SingletonCImpl constructor. Each id
       * maps to exactly one binding.
       */
      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }
    }
  }
}
