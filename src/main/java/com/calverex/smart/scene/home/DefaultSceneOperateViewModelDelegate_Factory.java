/*
 * Dagger factory that builds DefaultSceneOperateViewModelDelegate from six scene use cases and a
 * CoroutineScope. create stores one Provider per dependency. Each get() call asks every provider
 * for a value and passes the results to newInstance, which calls the delegate's constructor.
 * newInstance can also be called directly with instances that are already built, without going
 * through providers. The factory caches nothing, so whether get() yields new or shared
 * dependencies depends only on what each provider returns.
 */
package com.calverex.smart.scene.home;

import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.PreExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSceneOperateViewModelDelegate_Factory implements Factory<DefaultSceneOperateViewModelDelegate> {
  /**
   * Providers are held instead of resolved values, so each lookup is deferred until get(), once
   * per dependency per call.
   */
  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<ExecuteManualUseCase> executeManualUseCaseProvider;

  private final Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider;

  private final Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider;

  private final Provider<PreExecuteManualUseCase> preExecuteManualUseCaseProvider;

  private final Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider;

  /**
   * Supplies the CoroutineScope passed to the delegate as its applicationScope argument.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Private, so instances come only from create, which passes the seven providers through
   * unchanged and in the same order.
   */
  private DefaultSceneOperateViewModelDelegate_Factory(
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider,
      Provider<PreExecuteManualUseCase> preExecuteManualUseCaseProvider,
      Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.executeManualUseCaseProvider = executeManualUseCaseProvider;
    this.loadSimpleSceneUseCaseProvider = loadSimpleSceneUseCaseProvider;
    this.switchAutomationUseCaseProvider = switchAutomationUseCaseProvider;
    this.preExecuteManualUseCaseProvider = preExecuteManualUseCaseProvider;
    this.operateDelayExecutionUseCaseProvider = operateDelayExecutionUseCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public DefaultSceneOperateViewModelDelegate get() {
    // Java evaluates the arguments left to right, so providers are resolved in
    // constructor-parameter order. An exception from any provider propagates, and no delegate is
    // built.
    return newInstance(loadSceneDetailUseCaseProvider.get(), executeManualUseCaseProvider.get(), loadSimpleSceneUseCaseProvider.get(), switchAutomationUseCaseProvider.get(), preExecuteManualUseCaseProvider.get(), operateDelayExecutionUseCaseProvider.get(), applicationScopeProvider.get());
  }

  /**
   * Static entry point used by the dependency graph. It does no null checks, so a null provider
   * fails with NullPointerException only when get() is called.
   */
  public static DefaultSceneOperateViewModelDelegate_Factory create(
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider,
      Provider<PreExecuteManualUseCase> preExecuteManualUseCaseProvider,
      Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new DefaultSceneOperateViewModelDelegate_Factory(loadSceneDetailUseCaseProvider, executeManualUseCaseProvider, loadSimpleSceneUseCaseProvider, switchAutomationUseCaseProvider, preExecuteManualUseCaseProvider, operateDelayExecutionUseCaseProvider, applicationScopeProvider);
  }

  /**
   * Separated from get() so callers that already hold the use cases can build the delegate without
   * Provider wrappers. The parameter order mirrors the delegate constructor.
   */
  public static DefaultSceneOperateViewModelDelegate newInstance(
      LoadSceneDetailUseCase loadSceneDetailUseCase, ExecuteManualUseCase executeManualUseCase,
      LoadSimpleSceneUseCase loadSimpleSceneUseCase, SwitchAutomationUseCase switchAutomationUseCase,
      PreExecuteManualUseCase preExecuteManualUseCase,
      OperateDelayExecutionUseCase operateDelayExecutionUseCase, CoroutineScope applicationScope) {
    return new DefaultSceneOperateViewModelDelegate(loadSceneDetailUseCase, executeManualUseCase, loadSimpleSceneUseCase, switchAutomationUseCase, preExecuteManualUseCase, operateDelayExecutionUseCase, applicationScope);
  }
}
