/*
 * Builds TimerViewModel instances from three providers: an edit-scene loading use case, an
 * edit-condition update use case and a Context. Each get call pulls a value from every provider
 * and constructs a new view model, so whether dependencies are shared depends only on the
 * providers' own scoping. create wraps the providers into a factory, and newInstance is the plain
 * constructor call that get delegates to.
 */
package com.calverex.smart.scene.condition.timer;

import android.content.Context;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class TimerViewModel_Factory implements Factory<TimerViewModel> {
  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  private final Provider<Context> contextProvider;

  // Private so that callers obtain factories through create.
  private TimerViewModel_Factory(Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<Context> contextProvider) {
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimerViewModel get() {
    // Provider values are passed in the same order as the view model's constructor parameters:
    // load use case, update use case, context.
    return newInstance(loadEditSceneUseCaseProvider.get(), updateEditConditionUseCaseProvider.get(), contextProvider.get());
  }

  public static TimerViewModel_Factory create(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<Context> contextProvider) {
    return new TimerViewModel_Factory(loadEditSceneUseCaseProvider, updateEditConditionUseCaseProvider, contextProvider);
  }

  // Builds the view model directly from values already in hand, without going through providers.
  public static TimerViewModel newInstance(LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateEditConditionUseCase updateEditConditionUseCase, Context context) {
    return new TimerViewModel(loadEditSceneUseCase, updateEditConditionUseCase, context);
  }
}
