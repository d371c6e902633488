/*
 * Creates LoadFamilyAllRoomTags objects, supplying a RoomRepository and a coroutine dispatcher
 * through providers. The stored providers are consulted only in get, repository first and then
 * dispatcher, and the results go to newInstance, so each call produces an independent object.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.RoomRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadFamilyAllRoomTags_Factory implements Factory<LoadFamilyAllRoomTags> {
  /**
   * Read on every get; the factory never caches what it returns.
   */
  private final Provider<RoomRepository> roomRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadFamilyAllRoomTags_Factory(Provider<RoomRepository> roomRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadFamilyAllRoomTags get() {
    return newInstance(roomRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadFamilyAllRoomTags_Factory create(
      Provider<RoomRepository> roomRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadFamilyAllRoomTags_Factory(roomRepositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path that skips both providers.
   */
  public static LoadFamilyAllRoomTags newInstance(RoomRepository roomRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadFamilyAllRoomTags(roomRepository, dispatcher);
  }
}
