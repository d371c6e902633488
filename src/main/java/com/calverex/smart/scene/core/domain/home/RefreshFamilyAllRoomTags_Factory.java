/*
 * Builds RefreshFamilyAllRoomTags for Dagger from a RoomRepository (not a SceneRepository) plus a
 * CoroutineDispatcher. create stores the providers, get resolves them, and newInstance calls the
 * constructor with the room repository first.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.RoomRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class RefreshFamilyAllRoomTags_Factory implements Factory<RefreshFamilyAllRoomTags> {
  /**
   * Supplies the room data source and, like the dispatcher provider, is resolved anew in every get
   * call.
   */
  private final Provider<RoomRepository> roomRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RefreshFamilyAllRoomTags_Factory(Provider<RoomRepository> roomRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Returns a distinct object each time, and the factory holds no instance of its own.
   */
  @Override
  public RefreshFamilyAllRoomTags get() {
    return newInstance(roomRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * The only way to obtain the factory, since the constructor is private.
   */
  public static RefreshFamilyAllRoomTags_Factory create(
      Provider<RoomRepository> roomRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RefreshFamilyAllRoomTags_Factory(roomRepositoryProvider, dispatcherProvider);
  }

  public static RefreshFamilyAllRoomTags newInstance(RoomRepository roomRepository,
      CoroutineDispatcher dispatcher) {
    return new RefreshFamilyAllRoomTags(roomRepository, dispatcher);
  }
}
