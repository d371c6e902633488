/*
 * Builds a DeviceScenesVieModel from four dependencies that are held as providers. create wraps
 * the providers in a new factory. Each get call asks every provider for a value and hands the four
 * results to newInstance, which calls the view model's constructor directly. The argument order in
 * the fields, get, create and newInstance must all follow the constructor's parameter order. Each
 * of the four has a different type, so a swap fails to compile rather than wiring the wrong
 * object.
 */
package com.calverex.smart.scene.home.device;

import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceScenesVieModel_Factory implements Factory<DeviceScenesVieModel> {
  /**
   * Providers are stored rather than values, so dependencies are resolved on each get call and not
   * when the factory is built.
   */
  private final Provider<LoadSceneAllListUseCase> loadSceneAllListUseCaseProvider;

  private final Provider<RefreshNormalListByTypeUseCase> refreshNormalListByTypeUseCaseProvider;

  private final Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider;

  private final Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider;

  /**
   * Private so that instances come only from create.
   */
  private DeviceScenesVieModel_Factory(
      Provider<LoadSceneAllListUseCase> loadSceneAllListUseCaseProvider,
      Provider<RefreshNormalListByTypeUseCase> refreshNormalListByTypeUseCaseProvider,
      Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider) {
    this.loadSceneAllListUseCaseProvider = loadSceneAllListUseCaseProvider;
    this.refreshNormalListByTypeUseCaseProvider = refreshNormalListByTypeUseCaseProvider;
    this.refreshNormalListUseCaseProvider = refreshNormalListUseCaseProvider;
    this.sceneOperateViewModelDelegateProvider = sceneOperateViewModelDelegateProvider;
  }

  @Override
  public DeviceScenesVieModel get() {
    // Java evaluates these arguments left to right. The providers are therefore asked in
    // constructor order, and if one throws, no view model is built and the later providers are not
    // called.
    return newInstance(loadSceneAllListUseCaseProvider.get(), refreshNormalListByTypeUseCaseProvider.get(), refreshNormalListUseCaseProvider.get(), sceneOperateViewModelDelegateProvider.get());
  }

  /**
   * Returns a new factory on every call. Nothing is cached here.
   */
  public static DeviceScenesVieModel_Factory create(
      Provider<LoadSceneAllListUseCase> loadSceneAllListUseCaseProvider,
      Provider<RefreshNormalListByTypeUseCase> refreshNormalListByTypeUseCaseProvider,
      Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider) {
    return new DeviceScenesVieModel_Factory(loadSceneAllListUseCaseProvider, refreshNormalListByTypeUseCaseProvider, refreshNormalListUseCaseProvider, sceneOperateViewModelDelegateProvider);
  }

  /**
   * Static and free of providers, so code that already holds the four values can build the view
   * model without a factory.
   */
  public static DeviceScenesVieModel newInstance(LoadSceneAllListUseCase loadSceneAllListUseCase,
      RefreshNormalListByTypeUseCase refreshNormalListByTypeUseCase,
      RefreshNormalListUseCase refreshNormalListUseCase,
      SceneOperateViewModelDelegate sceneOperateViewModelDelegate) {
    return new DeviceScenesVieModel(loadSceneAllListUseCase, refreshNormalListByTypeUseCase, refreshNormalListUseCase, sceneOperateViewModelDelegate);
  }
}
