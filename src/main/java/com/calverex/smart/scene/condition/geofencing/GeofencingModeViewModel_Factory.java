/*
 * Builds GeofencingModeViewModel for Dagger from two use-case providers. create only stores the
 * providers. Each get call asks both providers for an instance and passes them to newInstance,
 * which calls the constructor directly. Whether view models share use-case objects therefore
 * depends on how those providers are scoped.
 */
package com.calverex.smart.scene.condition.geofencing;

import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GeofencingModeViewModel_Factory implements Factory<GeofencingModeViewModel> {
  private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditConditionUseCaseProvider;

  private GeofencingModeViewModel_Factory(
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditConditionUseCaseProvider) {
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
    this.loadEditConditionUseCaseProvider = loadEditConditionUseCaseProvider;
  }

  @Override
  public GeofencingModeViewModel get() {
    // The update provider is read before the load provider, matching the order of the
    // constructor's parameters.
    return newInstance(updateEditConditionUseCaseProvider.get(), loadEditConditionUseCaseProvider.get());
  }

  public static GeofencingModeViewModel_Factory create(
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditConditionUseCaseProvider) {
    return new GeofencingModeViewModel_Factory(updateEditConditionUseCaseProvider, loadEditConditionUseCaseProvider);
  }

  /**
   * Lets a caller that already holds both use cases build the view model without wrapping them in
   * providers.
   */
  public static GeofencingModeViewModel newInstance(
      UpdateEditConditionUseCase updateEditConditionUseCase,
      LoadEditSceneUseCase loadEditConditionUseCase) {
    return new GeofencingModeViewModel(updateEditConditionUseCase, loadEditConditionUseCase);
  }
}
