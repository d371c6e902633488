/*
 * Wires UpdateEditPreConditionsUseCase with its repository and dispatcher. create keeps two
 * providers in final fields. Each get call pulls one value from each provider and builds the use
 * case through newInstance, so dependency lookup and object construction stay in separate methods.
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
public final class UpdateEditPreConditionsUseCase_Factory implements Factory<UpdateEditPreConditionsUseCase> {
  /**
   * Read once per get call. How often the same repository comes back depends on the provider, not
   * on this class.
   */
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private UpdateEditPreConditionsUseCase_Factory(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * No caching: repeated calls construct repeated use case objects, each taking whatever the
   * providers return at that moment.
   */
  @Override
  public UpdateEditPreConditionsUseCase get() {
    return newInstance(editSceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static UpdateEditPreConditionsUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateEditPreConditionsUseCase_Factory(editSceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Gives direct construction from already resolved dependencies, which is the same path get uses
   * after reading its providers.
   */
  public static UpdateEditPreConditionsUseCase newInstance(EditSceneRepository editSceneRepository,
      CoroutineDispatcher dispatcher) {
    return new UpdateEditPreConditionsUseCase(editSceneRepository, dispatcher);
  }
}
