/*
 * Supplies a RoomRepository that the RepositoryModule builds from an IRoomTagUseCase rather than
 * from the scene service. The module itself exposes that use case through
 * RepositoryModule_ProvideRoomTagUsecaseFactory, so the two factories can be chained. The use case
 * is resolved inside get() and passed to the module, and a null repository throws.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;
import com.calverex.smart.scene.repository.api.RoomRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideRoomRepositoryFactory implements Factory<RoomRepository> {
  private final RepositoryModule module;

  /**
   * Resolved lazily; storing the provider does not create the use case.
   */
  private final Provider<IRoomTagUseCase> roomTagUseCaseProvider;

  private RepositoryModule_ProvideRoomRepositoryFactory(RepositoryModule module,
      Provider<IRoomTagUseCase> roomTagUseCaseProvider) {
    this.module = module;
    this.roomTagUseCaseProvider = roomTagUseCaseProvider;
  }

  @Override
  public RoomRepository get() {
    return provideRoomRepository(module, roomTagUseCaseProvider.get());
  }

  public static RepositoryModule_ProvideRoomRepositoryFactory create(RepositoryModule module,
      Provider<IRoomTagUseCase> roomTagUseCaseProvider) {
    return new RepositoryModule_ProvideRoomRepositoryFactory(module, roomTagUseCaseProvider);
  }

  public static RoomRepository provideRoomRepository(RepositoryModule instance,
      IRoomTagUseCase roomTagUseCase) {
    RoomRepository repository = instance.provideRoomRepository(roomTagUseCase);
    // NullPointerException if the module yields no repository.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
