/*
 * Builds an ExecuteResultViewModel from seven dependencies that are held as providers. create
 * wraps the providers in a new factory. Each get call asks every provider for a value and passes
 * the seven results to newInstance, which calls the constructor directly. The order across the
 * fields, the private constructor, get, create and newInstance all follows the view model's
 * constructor order. Since all seven types differ, a misordered argument fails to compile.
 */
package com.calverex.smart.scene.home.execute;

import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExecuteResultViewModel_Factory implements Factory<ExecuteResultViewModel> {
  /**
   * Each dependency is kept as a provider, so it is resolved on every get call rather than once
   * when the factory is built.
   */
  private final Provider<ExecuteManualUseCase> executeManualUseCaseProvider;

  private final Provider<LoadExecuteResultUseCase> loadExecuteResultUseCaseProvider;

  private final Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider;

  private final Provider<LoadSceneDetailFromNetOnlyUseCase> loadSceneDetailFromNetOnlyUseCaseProvider;

  private final Provider<ReleaseDeviceMonitorUseCase> releaseDeviceMonitorUseCaseProvider;

  private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  private final Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider;

  /**
   * Private so that instances come only from create, which takes the same seven providers in the
   * same order.
   */
  private ExecuteResultViewModel_Factory(
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadExecuteResultUseCase> loadExecuteResultUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<LoadSceneDetailFromNetOnlyUseCase> loadSceneDetailFromNetOnlyUseCaseProvider,
      Provider<ReleaseDeviceMonitorUseCase> releaseDeviceMonitorUseCaseProvider,
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    this.executeManualUseCaseProvider = executeManualUseCaseProvider;
    this.loadExecuteResultUseCaseProvider = loadExecuteResultUseCaseProvider;
    this.loadSimpleSceneUseCaseProvider = loadSimpleSceneUseCaseProvider;
    this.loadSceneDetailFromNetOnlyUseCaseProvider = loadSceneDetailFromNetOnlyUseCaseProvider;
    this.releaseDeviceMonitorUseCaseProvider = releaseDeviceMonitorUseCaseProvider;
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.roomTagViewModelDelegateProvider = roomTagViewModelDelegateProvider;
  }

  @Override
  public ExecuteResultViewModel get() {
    // Java evaluates these arguments left to right, so the providers are called once each in field
    // order. If one throws, no view model is built and the remaining providers are never asked.
    return newInstance(executeManualUseCaseProvider.get(), loadExecuteResultUseCaseProvider.get(), loadSimpleSceneUseCaseProvider.get(), loadSceneDetailFromNetOnlyUseCaseProvider.get(), releaseDeviceMonitorUseCaseProvider.get(), loadNormalManualListUseCaseProvider.get(), roomTagViewModelDelegateProvider.get());
  }

  /**
   * Returns a new factory on every call. Unlike the key-set factories, which share one instance,
   * nothing is cached here.
   */
  public static ExecuteResultViewModel_Factory create(
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadExecuteResultUseCase> loadExecuteResultUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<LoadSceneDetailFromNetOnlyUseCase> loadSceneDetailFromNetOnlyUseCaseProvider,
      Provider<ReleaseDeviceMonitorUseCase> releaseDeviceMonitorUseCaseProvider,
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    return new ExecuteResultViewModel_Factory(executeManualUseCaseProvider, loadExecuteResultUseCaseProvider, loadSimpleSceneUseCaseProvider, loadSceneDetailFromNetOnlyUseCaseProvider, releaseDeviceMonitorUseCaseProvider, loadNormalManualListUseCaseProvider, roomTagViewModelDelegateProvider);
  }

  /**
   * Static and free of providers, so code that already holds all seven values can construct the
   * view model without going through a factory.
   */
  public static ExecuteResultViewModel newInstance(ExecuteManualUseCase executeManualUseCase,
      LoadExecuteResultUseCase loadExecuteResultUseCase,
      LoadSimpleSceneUseCase loadSimpleSceneUseCase,
      LoadSceneDetailFromNetOnlyUseCase loadSceneDetailFromNetOnlyUseCase,
      ReleaseDeviceMonitorUseCase releaseDeviceMonitorUseCase,
      LoadNormalManualListUseCase loadNormalManualListUseCase,
      IRoomTagViewModelDelegate roomTagViewModelDelegate) {
    return new ExecuteResultViewModel(executeManualUseCase, loadExecuteResultUseCase, loadSimpleSceneUseCase, loadSceneDetailFromNetOnlyUseCase, releaseDeviceMonitorUseCase, loadNormalManualListUseCase, roomTagViewModelDelegate);
  }
}
