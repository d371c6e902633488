/*
 * Supplies OperateDelayExecutionUseCase to Dagger, built from a SceneRepository and a
 * CoroutineDispatcher. create records two providers, get pulls one value from each, and
 * newInstance hands them to the constructor.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class OperateDelayExecutionUseCase_Factory implements Factory<OperateDelayExecutionUseCase> {
  /**
   * Only dereferenced inside get, so a null passed to create surfaces there as a
   * NullPointerException rather than earlier.
   */
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private OperateDelayExecutionUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Builds a fresh use case per call, and the factory keeps no reference to what it returns.
   */
  @Override
  public OperateDelayExecutionUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static OperateDelayExecutionUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new OperateDelayExecutionUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Lets code that already holds both dependencies build the use case without providers.
   */
  public static OperateDelayExecutionUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new OperateDelayExecutionUseCase(sceneRepository, dispatcher);
  }
}
