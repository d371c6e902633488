/*
 * Dagger factory that builds a DelayViewModel from two use-case providers. create stores the
 * providers. Each get call asks both providers for a use case and passes them to newInstance,
 * which calls the constructor directly.
 */
package com.calverex.smart.scene.action.delay;

import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DelayViewModel_Factory implements Factory<DelayViewModel> {
  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider;

  private DelayViewModel_Factory(Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider) {
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateEditActionUseCaseProvider = updateEditActionUseCaseProvider;
  }

  /**
   * Builds a new view model on every call; whether the use cases are new or shared depends on the
   * providers passed to create.
   */
  @Override
  public DelayViewModel get() {
    return newInstance(loadEditSceneUseCaseProvider.get(), updateEditActionUseCaseProvider.get());
  }

  public static DelayViewModel_Factory create(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider) {
    return new DelayViewModel_Factory(loadEditSceneUseCaseProvider, updateEditActionUseCaseProvider);
  }

  /**
   * Static, so callers that already hold both use cases can build the view model without any
   * providers.
   */
  public static DelayViewModel newInstance(LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateEditActionUseCase updateEditActionUseCase) {
    return new DelayViewModel(loadEditSceneUseCase, updateEditActionUseCase);
  }
}
