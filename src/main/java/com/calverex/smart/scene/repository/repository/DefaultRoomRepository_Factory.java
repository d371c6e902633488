/*
 * Creates DefaultRoomRepository objects from an IRoomTagUseCase, a dependency from the family
 * use-case package rather than the scene service; get resolves the use case and builds a new
 * repository.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultRoomRepository_Factory implements Factory<DefaultRoomRepository> {
  private final Provider<IRoomTagUseCase> roomTagUseCaseProvider;

  private DefaultRoomRepository_Factory(Provider<IRoomTagUseCase> roomTagUseCaseProvider) {
    this.roomTagUseCaseProvider = roomTagUseCaseProvider;
  }

  @Override
  public DefaultRoomRepository get() {
    // The use case is resolved here at call time, not when create stores the provider.
    return newInstance(roomTagUseCaseProvider.get());
  }

  public static DefaultRoomRepository_Factory create(
      Provider<IRoomTagUseCase> roomTagUseCaseProvider) {
    return new DefaultRoomRepository_Factory(roomTagUseCaseProvider);
  }

  /**
   * Builds the repository directly from a resolved use case.
   */
  public static DefaultRoomRepository newInstance(IRoomTagUseCase roomTagUseCase) {
    return new DefaultRoomRepository(roomTagUseCase);
  }
}
