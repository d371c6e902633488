/*
 * Creates GetEditSceneUseCase objects from a single EditSceneRepository provider kept since
 * create. Each get resolves the provider and passes the repository to newInstance, so every call
 * returns a new use case; unlike its neighbours it takes no dispatcher.
 */
package com.calverex.smart.scene.core.domain.edit;

import com.calverex.smart.scene.repository.api.EditSceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetEditSceneUseCase_Factory implements Factory<GetEditSceneUseCase> {
  private final Provider<EditSceneRepository> editSceneRepositoryProvider;

  private GetEditSceneUseCase_Factory(Provider<EditSceneRepository> editSceneRepositoryProvider) {
    this.editSceneRepositoryProvider = editSceneRepositoryProvider;
  }

  @Override
  public GetEditSceneUseCase get() {
    // The provider is queried anew on each call.
    return newInstance(editSceneRepositoryProvider.get());
  }

  public static GetEditSceneUseCase_Factory create(
      Provider<EditSceneRepository> editSceneRepositoryProvider) {
    return new GetEditSceneUseCase_Factory(editSceneRepositoryProvider);
  }

  /**
   * Single-argument construction for callers that already hold the repository.
   */
  public static GetEditSceneUseCase newInstance(EditSceneRepository editSceneRepository) {
    return new GetEditSceneUseCase(editSceneRepository);
  }
}
