/*
 * Supplies UpdateEditActionListUseCase instances wired with an EditSceneRepository and a
 * CoroutineDispatcher. The factory holds one provider for each dependency, and get asks both of
 * them for a value on each call. The two values then pass through newInstance, which builds the
 * object.
 */
package com.calverex.smart.scene.core.domain.edit;

import com.calverex.smart.scene.repository.api.EditSceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateEditActionListUseCase_Factory implements Factory<UpdateEditActionListUseCase> {
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private UpdateEditActionListUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call builds a fresh use case through newInstance, even if the providers hand back the
   * same repository and dispatcher as before.
   */
  @Override
  public UpdateEditActionListUseCase get() {
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * This is the public way to obtain a factory, since the constructor is private, and no argument
   * is checked for null.
   */
  public static UpdateEditActionListUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateEditActionListUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the use case without going through
   * providers.
   */
  public static UpdateEditActionListUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new UpdateEditActionListUseCase(editSceneRepository, dispatcher);
  }
}
