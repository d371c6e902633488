/*
 * Builds a SceneOperateViewModelDelegate by asking each injected Provider for its dependency and
 * passing all of them, with the module, to the module's provide method. The providers are stored
 * at creation and resolved again on every get call, so any reuse or scoping is decided by the
 * providers and the module, not here. The static provide method can also be called directly with
 * ready instances, and it refuses a null result.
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
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory implements Factory<SceneOperateViewModelDelegate> {
  /**
   * Module whose provide method constructs the delegate; this factory only gathers the arguments
   * for it.
   */
  private final SceneOperateViewModelDelegateModule module;

  /**
   * Each provider field is resolved only inside get, so no dependency is created until a delegate
   * is requested.
   */
  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<ExecuteManualUseCase> executeManualUseCaseProvider;

  private final Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider;

  private final Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider;

  private final Provider<PreExecuteManualUseCase> preExecuteManualUseCaseProvider;

  private final Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider;

  /**
   * Supplies the CoroutineScope passed as the last argument to the module method.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Private so instances come only through create; it stores references and calls no provider.
   */
  private SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory(
      SceneOperateViewModelDelegateModule module,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider,
      Provider<PreExecuteManualUseCase> preExecuteManualUseCaseProvider,
      Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.module = module;
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.executeManualUseCaseProvider = executeManualUseCaseProvider;
    this.loadSimpleSceneUseCaseProvider = loadSimpleSceneUseCaseProvider;
    this.switchAutomationUseCaseProvider = switchAutomationUseCaseProvider;
    this.preExecuteManualUseCaseProvider = preExecuteManualUseCaseProvider;
    this.operateDelayExecutionUseCaseProvider = operateDelayExecutionUseCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public SceneOperateViewModelDelegate get() {
    // Providers are called in parameter order, so a dependency that fails to build aborts the call
    // before the module is reached.
    return provideSceneOperateViewModelDelegate(module, loadSceneDetailUseCaseProvider.get(), executeManualUseCaseProvider.get(), loadSimpleSceneUseCaseProvider.get(), switchAutomationUseCaseProvider.get(), preExecuteManualUseCaseProvider.get(), operateDelayExecutionUseCaseProvider.get(), applicationScopeProvider.get());
  }

  /**
   * Wires the provider graph without resolving any dependency; resolution waits for get.
   */
  public static SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory create(
      SceneOperateViewModelDelegateModule module,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider,
      Provider<PreExecuteManualUseCase> preExecuteManualUseCaseProvider,
      Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory(module, loadSceneDetailUseCaseProvider, executeManualUseCaseProvider, loadSimpleSceneUseCaseProvider, switchAutomationUseCaseProvider, preExecuteManualUseCaseProvider, operateDelayExecutionUseCaseProvider, applicationScopeProvider);
  }

  public static SceneOperateViewModelDelegate provideSceneOperateViewModelDelegate(
      SceneOperateViewModelDelegateModule instance, LoadSceneDetailUseCase loadSceneDetailUseCase,
      ExecuteManualUseCase executeManualUseCase, LoadSimpleSceneUseCase loadSimpleSceneUseCase,
      SwitchAutomationUseCase switchAutomationUseCase,
      PreExecuteManualUseCase preExecuteManualUseCase,
      OperateDelayExecutionUseCase operateDelayExecutionUseCase,
      CoroutineScope applicationScope) {
    // The module decides which concrete delegate is returned and whether it is a new instance.
    SceneOperateViewModelDelegate delegate = instance.provideSceneOperateViewModelDelegate(loadSceneDetailUseCase, executeManualUseCase, loadSimpleSceneUseCase, switchAutomationUseCase, preExecuteManualUseCase, operateDelayExecutionUseCase, applicationScope);
    // A provides method may not return null unless marked nullable, so a null from the module
    // throws NullPointerException here instead of reaching callers.
    Preconditions.checkNotNullFromProvides(delegate);
    return delegate;
  }
}
