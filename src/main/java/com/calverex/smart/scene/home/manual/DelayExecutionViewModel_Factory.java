/*
 * Dagger factory that builds a DelayExecutionViewModel from three use-case providers. create
 * stores the providers without resolving them. Each get call then resolves every provider and
 * hands the three values to newInstance, which calls the view model constructor. Whether a
 * provider returns a shared or a new use case is decided by that provider's own binding, not here.
 * get always builds a new view model.
 */
package com.calverex.smart.scene.home.manual;

import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig;
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase;
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DelayExecutionViewModel_Factory implements Factory<DelayExecutionViewModel> {
  private final Provider<LoadLastExecutionDelayTimeConfig> loadLastExecutionDelayTimeConfigProvider;

  private final Provider<WriteExecutionDelayTimeConfig> writeExecutionDelayTimeConfigProvider;

  private final Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider;

  /**
   * Private, so instances come only through create.
   */
  private DelayExecutionViewModel_Factory(
      Provider<LoadLastExecutionDelayTimeConfig> loadLastExecutionDelayTimeConfigProvider,
      Provider<WriteExecutionDelayTimeConfig> writeExecutionDelayTimeConfigProvider,
      Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider) {
    this.loadLastExecutionDelayTimeConfigProvider = loadLastExecutionDelayTimeConfigProvider;
    this.writeExecutionDelayTimeConfigProvider = writeExecutionDelayTimeConfigProvider;
    this.operateDelayExecutionUseCaseProvider = operateDelayExecutionUseCaseProvider;
  }

  @Override
  public DelayExecutionViewModel get() {
    // The three providers are resolved left to right, following Java's argument evaluation order.
    // If one of them throws, the later ones are not resolved and no view model is built.
    return newInstance(loadLastExecutionDelayTimeConfigProvider.get(), writeExecutionDelayTimeConfigProvider.get(), operateDelayExecutionUseCaseProvider.get());
  }

  public static DelayExecutionViewModel_Factory create(
      Provider<LoadLastExecutionDelayTimeConfig> loadLastExecutionDelayTimeConfigProvider,
      Provider<WriteExecutionDelayTimeConfig> writeExecutionDelayTimeConfigProvider,
      Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider) {
    return new DelayExecutionViewModel_Factory(loadLastExecutionDelayTimeConfigProvider, writeExecutionDelayTimeConfigProvider, operateDelayExecutionUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the three use cases build the view model without a factory
   * instance. The arguments must stay in the constructor's parameter order.
   */
  public static DelayExecutionViewModel newInstance(
      LoadLastExecutionDelayTimeConfig loadLastExecutionDelayTimeConfig,
      WriteExecutionDelayTimeConfig writeExecutionDelayTimeConfig,
      OperateDelayExecutionUseCase operateDelayExecutionUseCase) {
    return new DelayExecutionViewModel(loadLastExecutionDelayTimeConfig, writeExecutionDelayTimeConfig, operateDelayExecutionUseCase);
  }
}
