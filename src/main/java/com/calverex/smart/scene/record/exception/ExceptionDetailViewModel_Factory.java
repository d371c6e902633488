/*
 * Builds ExceptionDetailViewModel from two use-case providers. create wraps the providers in a
 * factory whose get resolves both dependencies and constructs the view model, while newInstance
 * constructs it directly from ready instances.
 */
package com.calverex.smart.scene.record.exception;

import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailWithEventIdUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExceptionDetailViewModel_Factory implements Factory<ExceptionDetailViewModel> {
  /**
   * Providers are stored rather than their values, so dependencies are resolved only when get is
   * called.
   */
  private final Provider<SceneLogDetailUseCase> sceneLogDetailUseCaseProvider;

  private final Provider<SceneLogDetailWithEventIdUseCase> sceneLogDetailWithEventIdUseCaseProvider;

  private ExceptionDetailViewModel_Factory(
      Provider<SceneLogDetailUseCase> sceneLogDetailUseCaseProvider,
      Provider<SceneLogDetailWithEventIdUseCase> sceneLogDetailWithEventIdUseCaseProvider) {
    this.sceneLogDetailUseCaseProvider = sceneLogDetailUseCaseProvider;
    this.sceneLogDetailWithEventIdUseCaseProvider = sceneLogDetailWithEventIdUseCaseProvider;
  }

  /**
   * Each call asks both providers anew and returns a new view model; whether the use cases are
   * shared depends on the providers passed to create.
   */
  @Override
  public ExceptionDetailViewModel get() {
    return newInstance(sceneLogDetailUseCaseProvider.get(), sceneLogDetailWithEventIdUseCaseProvider.get());
  }

  public static ExceptionDetailViewModel_Factory create(
      Provider<SceneLogDetailUseCase> sceneLogDetailUseCaseProvider,
      Provider<SceneLogDetailWithEventIdUseCase> sceneLogDetailWithEventIdUseCaseProvider) {
    return new ExceptionDetailViewModel_Factory(sceneLogDetailUseCaseProvider, sceneLogDetailWithEventIdUseCaseProvider);
  }

  /**
   * Static so callers holding the dependencies can construct the view model without a factory
   * instance.
   */
  public static ExceptionDetailViewModel newInstance(SceneLogDetailUseCase sceneLogDetailUseCase,
      SceneLogDetailWithEventIdUseCase sceneLogDetailWithEventIdUseCase) {
    return new ExceptionDetailViewModel(sceneLogDetailUseCase, sceneLogDetailWithEventIdUseCase);
  }
}
