/*
 * Exposes the RepositoryModule's IRoomTagUseCase as an injectable dependency. The module needs no
 * inputs, and the result is null-checked on every get(). RoomRepository construction can depend on
 * it through a provider of this type.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideRoomTagUsecaseFactory implements Factory<IRoomTagUseCase> {
  private final RepositoryModule module;

  private RepositoryModule_ProvideRoomTagUsecaseFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public IRoomTagUseCase get() {
    return provideRoomTagUsecase(module);
  }

  public static RepositoryModule_ProvideRoomTagUsecaseFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideRoomTagUsecaseFactory(module);
  }

  public static IRoomTagUseCase provideRoomTagUsecase(RepositoryModule instance) {
    IRoomTagUseCase roomTagUseCase = instance.provideRoomTagUsecase();
    // Throws NullPointerException if the module yields null.
    Preconditions.checkNotNullFromProvides(roomTagUseCase);
    return roomTagUseCase;
  }
}
